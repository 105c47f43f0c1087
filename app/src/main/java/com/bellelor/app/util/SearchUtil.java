/*
 * Keeps two kinds of search keywords. Hot keywords are fetched once from the product service and
 * held in a static field for the life of the process. A recent-search history is persisted under
 * CACHE_KEY_HISTORY_WORDS in the shared file cache. History calls reload the list from the cache,
 * change it and write it back, so mHistoryWords only mirrors the last read.
 */
package com.bellelor.app.util;

import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.product.SearchWord;
import com.bellelor.lib.entity.product.UISearchKeywordInfo;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public final class SearchUtil {
	private static List<SearchWord> mHotWords;
	private static List<SearchWord> mHistoryWords;
	public static final String CACHE_KEY_HISTORY_WORDS = "cache_key_history_words";

	/**
	 * Only a successful request is cached. If getHotSearchWord throws, the error is printed, an
	 * empty list is returned and mHotWords stays null, so the next call asks the service again.
	 */
	public static List<SearchWord> requestHotSearchKeywords() {
		if (mHotWords != null) {
			return mHotWords;
		}

		List<SearchWord> hotWords = new ArrayList<SearchWord>();

		ProductService productService = new ProductService();
		try {
			List<UISearchKeywordInfo> words = productService.getHotSearchWord(0, 0);
			for (UISearchKeywordInfo word : words) {
				hotWords.add(new SearchWord(1, word.getKeyword()));
			}
			mHotWords = hotWords;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return hotWords;
	}

	/**
	 * Null or blank keywords are ignored; others are trimmed before comparison and storage. A
	 * keyword already present (exact, case-sensitive match) moves to the front, and a new one is
	 * inserted at the front. If that makes 11 entries, the last (oldest) is dropped, keeping at
	 * most 10.
	 */
	public static void addToSearchHistory(String keyWord) {
		if (keyWord == null || "".equals(keyWord.trim()))
			return;
		mHistoryWords = (List<SearchWord>) NeweggFileCache.getInstance().get(CACHE_KEY_HISTORY_WORDS);
		if (mHistoryWords != null && mHistoryWords.size() > 0) {
			boolean isExist = false;
			SearchWord existWord = null;
			for (SearchWord word : mHistoryWords) {
				if (word.getKeyWord().equals(keyWord.trim())) {
					isExist = true;
					existWord = word;
					break;
				}
			}
			if (!isExist) {
				mHistoryWords.add(0, new SearchWord(2, keyWord.trim()));
			} else {
				mHistoryWords.remove(existWord);
				mHistoryWords.add(0, existWord);
			}
			if (mHistoryWords.size() > 10) {
				mHistoryWords.remove(mHistoryWords.size() - 1);
			}
		} else {
			mHistoryWords = new ArrayList<SearchWord>();
			mHistoryWords.add(0, new SearchWord(2, keyWord.trim()));
		}
		NeweggFileCache.getInstance().put(CACHE_KEY_HISTORY_WORDS, mHistoryWords);
	}

	public static List<SearchWord> getHistoryWord() {
		mHistoryWords = (List<SearchWord>) NeweggFileCache.getInstance().get(CACHE_KEY_HISTORY_WORDS);

		// A fresh empty list is returned when the cache holds nothing, but it is not written back
		// to the cache.
		if (mHistoryWords == null || mHistoryWords.size() <= 0) {
			mHistoryWords = new ArrayList<SearchWord>();
		}

		return mHistoryWords;
	}

	public static void clearSearchHistory(String keyWord) {
		NeweggFileCache.getInstance().remove(CACHE_KEY_HISTORY_WORDS);
		mHistoryWords = null;
	}

}
