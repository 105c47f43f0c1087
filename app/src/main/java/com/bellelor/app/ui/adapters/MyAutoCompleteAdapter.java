/*
 * Feeds the drop-down rows of a search box. The platform runs the inner Filter's performFiltering
 * off the UI thread, and publishResults then swaps in the new word list and refreshes the rows.
 * With no typed text, the list is hot keywords followed by history words from SearchUtil. With
 * typed text, it is the server suggestions from ProductService, each tagged as type 3. getView
 * picks an icon from each word's type and wires an edit button that hands the row's word to the
 * registered OnAddToEditListener.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.util.SearchUtil;
import com.bellelor.lib.entity.product.ProductSuggestionInfo;
import com.bellelor.lib.entity.product.SearchWord;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class MyAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayFilter mFilter;
    private OnAddToEditListener mListener;
    /**
     * Guards only the empty-prefix branch of the filter, so two hot/history lookups never run at
     * the same time.
     */
    private final Object mLock = new Object();
    /**
     * Replaced as a whole by publishResults and never changed in place; it starts empty and only
     * changes when a filter pass returns at least one word.
     */
    private List<SearchWord> mNowSearchWords = new ArrayList<SearchWord>();

    public MyAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    public void setOnEditListener(OnAddToEditListener l) {
        mListener = l;
    }

    /**
     * Created lazily and then reused, so every filtering request goes through the same Filter
     * instance.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public int getCount() {
        return mNowSearchWords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the keyword string rather than the SearchWord, because the default Filter
        // conversion uses toString on the selected item to fill the text box; callers that need
        // the type use getSearchWord.
        return mNowSearchWords.get(position).getKeyWord();
    }

    public SearchWord getSearchWord(int position) {
        return mNowSearchWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (LinearLayout) inflater.inflate(R.layout.suggest_listview_cell, null);

            holder.textView = (TextView) convertView.findViewById(R.id.producttext);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.search_icon);
            holder.addToEditButton = (ImageView) convertView.findViewById(R.id.search_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int type = mNowSearchWords.get(position).getType();

        // Reset on every bind because a recycled row may have been hidden by an earlier type-3
        // word.
        holder.iconImageView.setVisibility(View.VISIBLE);

        // 1: hot word, 2: history word, 3: suggestion
        switch (type) {
            case 1:
                holder.iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.search_hot_icon));
                break;
            case 2:
                holder.iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.search_history_icon));
                break;
            case 3:
                holder.iconImageView.setVisibility(View.GONE);
                break;
        }

        final String word = mNowSearchWords.get(position).getKeyWord();

        holder.textView.setText(word);

        // A fresh listener per bind captures this row's word, so a recycled view never reports the
        // word it showed before.
        holder.addToEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddToEdit(word);
                }
            }
        });
        // Keeps the button from taking focus, so the list row itself stays clickable and
        // selectable.
        holder.addToEditButton.setFocusable(false);

        return convertView;
    }

    public interface OnAddToEditListener {
        public void onAddToEdit(String keyword);
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {

                    List<SearchWord> hotwords = SearchUtil.requestHotSearchKeywords();
                    List<SearchWord> historywords = SearchUtil.getHistoryWord();

                    List<SearchWord> wordlist = new ArrayList<SearchWord>();

                    // Null or empty sources are skipped. Hot words come first, so 3 hot and 2
                    // history words give rows 0 to 2 hot and rows 3 to 4 history, with a count of
                    // 5.
                    if (hotwords != null && hotwords.size() > 0) {
                        wordlist.addAll(hotwords);
                    }

                    if (historywords != null && historywords.size() > 0) {
                        wordlist.addAll(historywords);
                    }

                    results.values = wordlist;
                    results.count = wordlist.size();
                }
            } else {

                // The prefix is lowercased before it is sent as the suggestion query.
                String prefixString = prefix.toString().toLowerCase();

                List<ProductSuggestionInfo> productSuggestionInfos = null;

                // Each failure is only printed; the suggestion list stays null, so results.count
                // stays 0 and the shown rows are left as they were.
                try {
                    ProductService service = new ProductService();
                    productSuggestionInfos = service.getSuggestion(prefixString);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                List<SearchWord> wordlist = new ArrayList<SearchWord>();

                // Results are filled only when at least one suggestion came back; every entry
                // becomes a type-3 word, which getView shows without an icon.
                if (productSuggestionInfos != null && productSuggestionInfos.size() > 0) {
                    for (ProductSuggestionInfo psi : productSuggestionInfos) {
                        SearchWord sw = new SearchWord(3, psi.getKeyWords());
                        wordlist.add(sw);
                    }

                    results.values = wordlist;
                    results.count = wordlist.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count keeps the previous words but tells the view its data is invalid,
            // instead of replacing the list with an empty one.
            if (results.count > 0) {
                mNowSearchWords = (List<SearchWord>) results.values;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class ViewHolder {
        ImageView iconImageView;
        TextView textView;
        ImageView addToEditButton;
    }
}
