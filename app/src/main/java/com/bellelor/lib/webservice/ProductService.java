/*
 * Client for the shop's REST endpoints: home content, banners, promotions, categories, product
 * details, search, reviews, consults, customer-service mail and the cart. Each method builds a URL
 * from one of the two inherited host constants (WWW or SSL). It then calls the inherited get or
 * post, posting a Gson-serialized request object as the body, and maps the returned JSON string
 * onto an entity class or a TypeToken list type. Most methods call Uri.Builder.path, which
 * replaces any path carried by the host constant, while a few use only appendPath and so extend
 * it. Gson returns null for an empty response string, so results can be null. getCartInfo,
 * getProductConsults and getProductConsultDetail also turn a server error description into a
 * BizException.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CartParams;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.CustomBannerInfo;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.cart.CartInfo;
import com.bellelor.lib.entity.product.BannerInfo;
import com.bellelor.lib.entity.product.BrowseResultInfo;
import com.bellelor.lib.entity.product.CSMailRequest;
import com.bellelor.lib.entity.product.CSMailResponse;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.EmailInfoData;
import com.bellelor.lib.entity.product.EmailInfoRequestData;
import com.bellelor.lib.entity.product.EmailResultData;
import com.bellelor.lib.entity.product.HomeInfo;
import com.bellelor.lib.entity.product.NewEmailInfoRequestData;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductBrowseCriteria;
import com.bellelor.lib.entity.product.ProductConsultCriteria;
import com.bellelor.lib.entity.product.ProductConsultInfo;
import com.bellelor.lib.entity.product.ProductConsultItemInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductPriceNotifyRequestData;
import com.bellelor.lib.entity.product.ProductReturnPolicyInfo;
import com.bellelor.lib.entity.product.ProductReviewSubmitInfo;
import com.bellelor.lib.entity.product.ProductSpecificationsInfo;
import com.bellelor.lib.entity.product.ProductSuggestionInfo;
import com.bellelor.lib.entity.product.PromotionInfo;
import com.bellelor.lib.entity.product.SubCategoryRecommandResult;
import com.bellelor.lib.entity.product.UISearchKeywordInfo;
import com.bellelor.lib.entity.product.UploadImageValidationInfo;
import com.bellelor.lib.entity.review.UIProductReviewData;
import com.bellelor.lib.entity.review.UIReviewQueryEntity;
import com.bellelor.lib.entity.review.UIReviewVoteQuery;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Declares no fields; every method creates its own Uri.Builder and Gson instance on each call.
 */
public class ProductService extends BaseService {

	/****
	 * 获得启动页对应的Banner
	 * 
	 * @return Banner信息
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CustomBannerInfo getStartup() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		// path() discards whatever path the host constant carried, so the request always goes to
		// exactly this path on the WWW host.
		builder.path("/GetBannerInfo.egg/CustomStartup");
		String targetUrl = builder.build().toString();

		String jsonString = get(targetUrl);

		Gson gson = new Gson();
		// Gson maps the JSON onto CustomBannerInfo by field name; keys missing from the reply
		// leave those fields at their defaults.
		CustomBannerInfo indexInfo = gson.fromJson(jsonString, CustomBannerInfo.class);

		return indexInfo;
	}
	
	/**
	 * 获取Home页所有的信息
	 * 
	 * @return 首页所有信息
	 * @throws ServiceException
	 * @throws JsonParseException
	 * @throws IOException
	 */
	public HomeInfo getHome() throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		// Like getStartup, the whole reply maps onto one object, here HomeInfo.
		builder.path("/home");
		String targetUrl = builder.build().toString();

		String jsonString = get(targetUrl);

		Gson gson = new Gson();
		HomeInfo homeInfo = gson.fromJson(jsonString, HomeInfo.class);

		return homeInfo;
	}

	/**
	 * 取得热门搜索关键词
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<UISearchKeywordInfo> getHotSearchWord(int pageType, int pageID) throws MalformedURLException,
			IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/HotSearchKeyWords.egg");
		// Both ints become path segments after the fixed prefix, e.g. pageType 1 and pageID 5 give
		// /HotSearchKeyWords.egg/1/5.
		builder.appendPath(String.valueOf(pageType));
		builder.appendPath(String.valueOf(pageID));
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic List<UISearchKeywordInfo> type at
		// runtime, so Gson builds typed elements instead of raw maps; the other list methods rely
		// on the same device.
		Type type = new TypeToken<List<UISearchKeywordInfo>>() {
		}.getType();
		List<UISearchKeywordInfo> uiSearchKeywordInfo = gson.fromJson(jsonString, type);
		return uiSearchKeywordInfo;
	}

	public List<BannerInfo> getPromotionImageList() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		builder.path("/promotion/getpromotionimagelist.egg");
		String targetUrl = builder.build().toString();

		String jsonString = get(targetUrl);

		Gson gson = new Gson();
		Type type = new TypeToken<List<BannerInfo>>() {
		}.getType();
		List<BannerInfo> promotions = gson.fromJson(jsonString, type);

		return promotions;
	}

	public PromotionInfo getPromotionInfo(int promotionSysNo) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		// The ID is concatenated into the path string, so 42 gives
		// /promotion/getPromotioninfo.egg/42; path() keeps the slashes and escapes other unsafe
		// characters.
		builder.path("/promotion/getPromotioninfo.egg/" + String.valueOf(promotionSysNo));
		String targetUrl = builder.build().toString();

		String jsonString = get(targetUrl);

		Gson gson = new Gson();
		PromotionInfo promotion = gson.fromJson(jsonString, PromotionInfo.class);

		return promotion;
	}

	/**
	 * 取得产品分类
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<CategoryLevelInfo> getCategories() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/category.egg");
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		Type type = new TypeToken<List<CategoryLevelInfo>>() {
		}.getType();
		List<CategoryLevelInfo> categories = gson.fromJson(jsonString, type);
		return categories;
	}

	/**
	 * 根据3级分类目录获取该分类下的相关产品
	 * 
	 * @param subCategoryID
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public SubCategoryRecommandResult getProductBySubCategory(int subCategoryID) throws IOException, JsonParseException,
			ServiceException {
		// Only appendPath is used here, so the segments are added after any path already in the
		// host constant instead of replacing it, e.g. 310 gives
		// .../category/GetProductsBySubCategory.egg/310.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.appendPath("category");
		builder.appendPath("GetProductsBySubCategory.egg");
		builder.appendPath(subCategoryID + "");
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, SubCategoryRecommandResult.class);
	}

	public CommonResultInfo addPriceNotify(ProductPriceNotifyRequestData data) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.appendPath("customers");
		// The customer ID from the request becomes one path segment, and appendPath escapes any
		// '/' or other reserved character inside it; like getProductBySubCategory, this extends
		// the host's path.
		builder.appendPath(data.getCustomerID());
		builder.appendPath("ProductPriceNotify.egg");

		String targetUrl = builder.build().toString();
		Gson gson = new Gson();
		// One Gson instance serializes the whole request object as the POST body and then parses
		// the reply into CommonResultInfo.
		String jsonString = post(targetUrl, gson.toJson(data));
		return gson.fromJson(jsonString, CommonResultInfo.class);
	}

	/**
	 * 获取产品详情页面的产品的详细信息
	 * 
	 * @param itemCode
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ProductDetailsInfo getProductDetails(String itemCode) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/products");
		// appendPath encodes the item code as a single segment, escaping any '/' in it, unlike
		// getProductSpecification, which concatenates the code into the path string.
		builder.appendPath(itemCode);
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		ProductDetailsInfo detailsInfo = gson.fromJson(jsonString, ProductDetailsInfo.class);
		return detailsInfo;
	}

	/**
	 * 创建Email
	 * 
	 * @param request
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CSMailResponse createEmail(CSMailRequest request) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// createEmail and getNewEmailNum post to /MobileCS on the WWW host, while getEmailInfo
		// uses the same prefix on the SSL host.
		builder.path("/MobileCS");
		builder.appendPath("CreateEmail.egg");
		String targetUrl = builder.build().toString();
		Gson gson = new Gson();
		String jsonString = post(targetUrl, gson.toJson(request));
		CSMailResponse response = gson.fromJson(jsonString, CSMailResponse.class);
		return response;
	}

	/**
	 * 获取新Email数量
	 * 
	 * @param request
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public EmailResultData getNewEmailNum(NewEmailInfoRequestData request) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/MobileCS");
		builder.appendPath("GetNewEmailNum.egg");
		String targetUrl = builder.build().toString();
		Gson gson = new Gson();
		String jsonString = post(targetUrl, gson.toJson(request));
		EmailResultData response = gson.fromJson(jsonString, EmailResultData.class);
		return response;
	}

	/**
	 * 获取Email信息
	 * 
	 * @param request
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public EmailInfoData getEmailInfo(EmailInfoRequestData request) throws IOException, JsonParseException,
			ServiceException {
		// This MobileCS call uses the SSL host constant rather than the WWW one.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/MobileCS");
		builder.appendPath("GetEmailInfo.egg");
		String targetUrl = builder.build().toString();
		Gson gson = new Gson();
		String jsonString = post(targetUrl, gson.toJson(request));
		EmailInfoData response = gson.fromJson(jsonString, EmailInfoData.class);
		return response;
	}

	/**
	 * 根据浏览的Criteria获取产品列表(通过Category）
	 * 
	 * @param criteria
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public BrowseResultInfo getProductList(ProductBrowseCriteria criteria) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/cat");
		builder.appendPath(String.valueOf(criteria.categoryID));
		builder.appendQueryParameter("page", String.valueOf(criteria.pageNumber));
		builder.appendQueryParameter("pagesize", String.valueOf(criteria.pageSize));
		builder.appendQueryParameter("sort", String.valueOf(criteria.sort));
		// ep is omitted entirely when EP is 0.
		if (0 != criteria.EP) {
			builder.appendQueryParameter("ep", String.valueOf(criteria.EP));
		}

		// A null or empty filter leaves out the n parameter.
		if (null != criteria.filter && criteria.filter.length() > 0) {
			// The filter is form-encoded here and then encoded again by the builder: filter "a b"
			// becomes a+b, then a%2Bb inside the built URL.
			builder.appendQueryParameter("n", URLEncoder.encode(criteria.filter));
		}
		// Decoding the whole built URL strips exactly the builder's layer of escaping; the numeric
		// parameters carry none, so in effect only the filter changes, turning a%2Bb back into a+b
		// as in the example above.
		String url = URLDecoder.decode(builder.build().toString());

		String jsonString = get(url);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, BrowseResultInfo.class);
	}

	/**
	 * 获取购物车信息
	 * 
	 * @param cart
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 * @throws BizException
	 */
	public CartInfo getCartInfo(CartParams cart) throws IOException, JsonParseException, ServiceException, BizException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/ShoppingCartV2.egg");
		String targetUrl = builder.build().toString();
		Gson gson = new Gson();

		// The cart parameters are posted as JSON and the reply is first read as a CartInfo.
		String jsonString = post(targetUrl, gson.toJson(cart));
		CartInfo obj = gson.fromJson(jsonString, CartInfo.class);
		// A reply without shopping vendor infos is not taken as a cart; the same text is reread as
		// a ServiceRequestResult to look for an error.
		if (obj.getShoppingVendorInfos() == null) {
			// The pattern is the literal escape text backslash-r backslash-n as it appears inside
			// JSON strings, not real line breaks; it is removed throughout the text before the
			// reparse, so it does not end up in the error description.
			jsonString = jsonString.replace("\\r\\n", "");
			ServiceRequestResult result = gson.fromJson(jsonString, ServiceRequestResult.class);
			// A non-empty description becomes a BizException carrying the server's code; with no
			// description, the method returns null instead of a CartInfo without vendor infos.
			if (result != null && result.getDescription() != null && result.getDescription().length() > 0) {
				throw new BizException(result.getCode(), result.getDescription());
			}
			obj = null;
		}
		return obj;
	}
	
	
	/**
	 * 获取所有的规格化参数
	 * 
	 * @param itemCode
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ProductSpecificationsInfo getProductSpecification(String itemCode) throws IOException, JsonParseException,
			ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// The item code is concatenated between fixed segments, so any '/' inside it stays a path
		// separator; e.g. code X1 gives /products/X1/specification.
		builder.path("/products/" + itemCode + "/specification");
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		ProductSpecificationsInfo spefInfo = gson.fromJson(jsonString, ProductSpecificationsInfo.class);

		return spefInfo;

	}

	/**
	 * 获取退货条款
	 * 
	 * @param itemCode
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ProductReturnPolicyInfo getProductReturnPolicy(String itemCode) throws IOException, JsonParseException,
			ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		// Return policy is read from the productsv1 prefix, not the products prefix used for
		// details and specifications.
		builder.path("/productsv1/" + itemCode + "/returnpolicy");

		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		ProductReturnPolicyInfo returnPolicyInfo = gson.fromJson(jsonString, ProductReturnPolicyInfo.class);

		return returnPolicyInfo;

	}

	/**
	 * 根据浏览的Criteria获取产品列表
	 * 
	 * @param criteria
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public BrowseResultInfo search(ProductBrowseCriteria criteria) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/search");
		// A non-empty barcode takes precedence: keyword is then not sent at all, and the
		// parameters go out in the order page, pagesize, sort, barcode.
		if (criteria.barcode != null && criteria.barcode.length() > 0) {
			builder.appendQueryParameter("page", String.valueOf(criteria.pageNumber));
			builder.appendQueryParameter("pagesize", String.valueOf(criteria.pageSize));
			builder.appendQueryParameter("sort", String.valueOf(criteria.sort));
			builder.appendQueryParameter("barcode", criteria.barcode);
			if (0 != criteria.EP) {
				builder.appendQueryParameter("ep", String.valueOf(criteria.EP));
			}
			if (null != criteria.filter && criteria.filter.length() > 0) {
				builder.appendQueryParameter("n", URLEncoder.encode(criteria.filter));
			}
		} else {
			// In this branch keyword must be non-null, since it is passed straight to
			// URLEncoder.encode; it then gets the same encode-then-decode treatment as the filter.
			builder.appendQueryParameter("keyword", URLEncoder.encode(criteria.keyword));
			builder.appendQueryParameter("page", String.valueOf(criteria.pageNumber));
			builder.appendQueryParameter("pagesize", String.valueOf(criteria.pageSize));
			builder.appendQueryParameter("sort", String.valueOf(criteria.sort));
			if (0 != criteria.EP) {
				builder.appendQueryParameter("ep", String.valueOf(criteria.EP));
			}
			if (null != criteria.filter && criteria.filter.length() > 0) {
				builder.appendQueryParameter("n", URLEncoder.encode(criteria.filter));
			}
		}

		// As in getProductList, decoding the built URL removes the builder's escaping and leaves
		// keyword and filter in URLEncoder form.
		String url = URLDecoder.decode(builder.build().toString());
		String jsonString = get(url);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, BrowseResultInfo.class);

	}

	/**
	 * 为keyword提供自动完成建议
	 * 
	 * @param keyword
	 * @return
	 * @throws IOException
	 * @throws ServiceException
	 * @throws MalformedURLException
	 * @throws JsonParseException
	 */
	public List<ProductSuggestionInfo> getSuggestion(String keyword) throws MalformedURLException, IOException,
			ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/AutoKeywords");
		// Unlike search, the keyword is escaped only by the builder, and the URL is used without a
		// decode step.
		builder.appendQueryParameter("keyword", keyword);
		String targetUrl = builder.build().toString();

		Type type = new TypeToken<List<ProductSuggestionInfo>>() {
		}.getType();

		String jsonString = get(targetUrl);

		Gson gson = new Gson();
		List<ProductSuggestionInfo> qk = gson.fromJson(jsonString, type);

		return qk;

	}

	/**
	 * 根据page信息获取review的详细信息
	 * 
	 * @param criteria
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public UIProductReviewData getGroupProductReviewInfo(UIReviewQueryEntity criteria) throws IOException,
			JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/GroupReviewV1.egg/");
		String targetUrl = builder.build().toString();
		Gson gson = new Gson();
		String requestBody = gson.toJson(criteria);
		String jsonString = post(targetUrl, requestBody);
		UIProductReviewData uiProductReviewData;
		// A parse failure is rethrown with the product ID and the raw response text appended to
		// its message, keeping the original exception as its cause.
		try {
			uiProductReviewData = gson.fromJson(jsonString, UIProductReviewData.class);
		} catch (JsonParseException e) {
			throw new JsonParseException("JsonParseException With itemCode[" + criteria.getProductID() + "] "
					+ jsonString, e);
		}
		return uiProductReviewData;
	}

	/**
	 * 对评价内容 提交有用和无用的进行统计
	 * 
	 * @param reviewSysno
	 * @param customerID
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CommonResultInfo voteReview(int reviewSysno, String customerID) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// The path has no leading slash; Uri.Builder.build prepends one because the host constant
		// supplies an authority.
		builder.path("Customers/ReviewVote.egg");
		String targetUrl = builder.build().toString();

		// The request body is built locally from just the two arguments, review number and
		// customer ID.
		UIReviewVoteQuery voteQuery = new UIReviewVoteQuery();
		voteQuery.setCustomerID(customerID);
		voteQuery.setReviewSysNo(reviewSysno);

		Gson gson = new Gson();
		String jsonString = post(targetUrl, gson.toJson(voteQuery));
		return gson.fromJson(jsonString, CommonResultInfo.class);

	}

	/**
	 * 发表产品评价
	 * 
	 * @param customerID
	 * @param itemCode
	 * @param info
	 *            评价内容
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CommonResultInfo createProductReview(String customerID, String itemCode, ProductReviewSubmitInfo info)
			throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// Customer ID and item code both go into the path, e.g. C1 and X1 give
		// /customers/C1/review.egg/X1 once build adds the leading slash; the review content itself
		// travels in the body.
		builder.path("customers/" + customerID + "/review.egg/" + itemCode);

		String targetUrl = builder.build().toString();
		Gson gson = new Gson();

		String jsonString = post(targetUrl, gson.toJson(info));

		return gson.fromJson(jsonString, CommonResultInfo.class);

	}

	/**
	 * 获取热销产品列表
	 * 
	 * @param categoryId
	 * @param productID
	 * @return 相同CategoryID的热销列表
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<ProductBasicInfo> getHotSaleProductList(int categoryId, int productID) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// Category and product IDs form the last two path segments, e.g. 12 and 345 give
		// /hotsaleproducts.egg/12/345.
		builder.path("/hotsaleproducts.egg/" + String.valueOf(categoryId) + "/" + String.valueOf(productID));
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Type type = new TypeToken<List<ProductBasicInfo>>() {
		}.getType();
		Gson gson = new Gson();
		List<ProductBasicInfo> products = gson.fromJson(jsonString, type);
		return products;

	}

	/**
	 * 选择filter后的产品列表
	 * 
	 * @param criteria
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public BrowseResultInfo getFilterResultInfo(ProductBrowseCriteria criteria) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/cat.egg");
		builder.appendPath(String.valueOf(criteria.categoryID));
		builder.appendQueryParameter("pagesize", String.valueOf(criteria.pageSize));
		builder.appendQueryParameter("sort", String.valueOf(criteria.sort));
		builder.appendQueryParameter("page", String.valueOf(criteria.pageNumber));
		// EP is always sent here, even when 0, and OP is fixed at 0; getProductList, by contrast,
		// sends ep only when it is non-zero.
		builder.appendQueryParameter("EP", String.valueOf(criteria.EP));
		builder.appendQueryParameter("OP", String.valueOf(0));
		// keyword is escaped only by the builder and is skipped when null.
		if (criteria.keyword != null) {
			builder.appendQueryParameter("keyword", criteria.keyword);
		}
		String targetUrl = builder.build().toString();
		// N is appended to the finished string, so it bypasses the builder's escaping and goes out
		// exactly as its string form; the '&' is valid because the query always already holds
		// pagesize and the other parameters.
		String jsonString = get(targetUrl + "&N=" + criteria.N);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, BrowseResultInfo.class);
	}

	/***
	 * 产品比较
	 * 
	 * @param itemCodes
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<ProductSpecificationsInfo> compareProducts(String... itemCodes) throws IOException, JsonParseException,
			ServiceException {
		// With no codes, no request is made and the result is null, not an empty list.
		if (itemCodes.length == 0)
			return null;

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		builder.path("/productcompare.egg");
		String targetUrl = builder.build().toString();

		// The body is a plain key=value string, not JSON: codes A and B give itemList=A;B; with a
		// semicolon after every code, the last included.
		String entity = "itemList=";
		for (String code : itemCodes) {
			entity += code + ";";
		}

		// This call uses the three-argument post overload with true, whereas the JSON-body calls
		// elsewhere in this class use the two-argument form.
		String jsonString = post(targetUrl, entity, true);

		Type type = new TypeToken<List<ProductSpecificationsInfo>>() {
		}.getType();
		Gson gson = new Gson();
		List<ProductSpecificationsInfo> list = gson.fromJson(jsonString, type);
		return list;
	}

	/**
	 * 获取产品咨询列表
	 * 
	 * @param criteria
	 *            查询列表的条件，含排序，翻页，回复状态等
	 * @return 产品咨询列表
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ProductConsultInfo getProductConsults(ProductConsultCriteria criteria) throws IOException, JsonParseException,
			ServiceException, BizException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/queryproductconsult.egg");
		String targetUrl = builder.build().toString();
		Gson gson = new Gson();
		String jsonString = post(targetUrl, gson.toJson(criteria));
		// The reply is read twice: first as CommonResultInfo, where a non-empty description means
		// an error and becomes a BizException with the code converted to a string, then as the
		// actual ProductConsultInfo.
		CommonResultInfo resultInfo = gson.fromJson(jsonString, CommonResultInfo.class);
		if (resultInfo != null && resultInfo.getDescription() != null && resultInfo.getDescription().length() > 0) {
			throw new BizException(String.valueOf(resultInfo.getCode()), resultInfo.getDescription());
		}
		return gson.fromJson(jsonString, ProductConsultInfo.class);
	}

	/**
	 * 查看某一咨询的详细信息及下级回复列表
	 * 
	 * @param consultSysNo
	 *            咨询的ID
	 * @return 查询出的详细信息及下级回复
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ProductConsultItemInfo getProductConsultDetail(int consultSysNo) throws IOException, JsonParseException,
			ServiceException, BizException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/getconsultdetail.egg");
		String targetUrl = builder.build().toString();
		// The body is written by hand rather than through Gson and always asks for page 1 with
		// page size 200, e.g. consult 7 gives {ConsultSysNo:7,PageSize:200,PageNumber:1}.
		String requestBody = "{ConsultSysNo:" + String.valueOf(consultSysNo) + ",PageSize:200,PageNumber:1}";
		Gson gson = new Gson();
		String jsonString = post(targetUrl, requestBody);
		CommonResultInfo resultInfo = gson.fromJson(jsonString, CommonResultInfo.class);
		// Same error check as getProductConsults, done before the reply is parsed as the consult
		// detail.
		if (resultInfo != null && resultInfo.getDescription() != null && resultInfo.getDescription().length() > 0) {
			throw new BizException(String.valueOf(resultInfo.getCode()), resultInfo.getDescription());
		}
		return gson.fromJson(jsonString, ProductConsultItemInfo.class);
	}

	/**
	 * 反馈页面上传图片时的验证信息
	 * 
	 * @param customerId
	 *            客户ID
	 * @param action
	 *            对于不同功能上的上传，获取到的验证信息也不尽相同，因此必须指定一个action
	 * @return 上传图片的验证信息
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public UploadImageValidationInfo getUploadImageValidation(String customerId, String action) throws IOException,
			JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// Customer ID and action are joined into the path on the SSL host, e.g. C1 and upload give
		// /feedback.egg/validationinfo/C1/upload.
		builder.path("/feedback.egg/validationinfo/" + customerId + "/" + action);
		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, UploadImageValidationInfo.class);
	}

	/**
	 * 获取购买该产品后最终买了
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<ProductDetailsInfo> getBrowseFinalBuy(List<String> itemcodeList, int productCount) throws IOException,
			JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		StringBuilder sb = new StringBuilder("");
		// Each code is prefixed with a comma and replaceFirst then drops the first one, so A and B
		// give A,B; an empty list leaves an empty segment, e.g. /BrowseFinalBuy.egg//5 for a count
		// of 5.
		for (String itemcode : itemcodeList) {
			sb.append("," + itemcode);
		}
		String itemcodes = sb.toString().replaceFirst(",", "");
		builder.path("/BrowseFinalBuy.egg/" + itemcodes + "/" + productCount);
		String targetUrl = builder.build().toString();
		// Both the URL and the raw response text are written to the info log under the tag test.
		Log.i("test", targetUrl.toString());
		String jsonString = get(targetUrl);
		Log.i("test", jsonString);
		Gson gson = new Gson();

		Type type = new TypeToken<List<ProductDetailsInfo>>() {
		}.getType();
		List<ProductDetailsInfo> uiproductInfos = gson.fromJson(jsonString, type);
		return uiproductInfos;
	}

	/**
	 * 获取同时浏览产品
	 * 
	 * @param itemcodeList
	 *            参考itemcode，最近浏览或者购物车
	 * @param productCount
	 *            要获取的产品数量
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<ProductDetailsInfo> getBrowseAlsoBrowse(List<String> itemcodeList, int productCount) throws IOException,
			JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		StringBuilder sb = new StringBuilder("");
		// Same comma-joined code list and logging as getBrowseFinalBuy, only under the
		// BrowseAlsoBrowse prefix.
		for (String itemcode : itemcodeList) {
			sb.append("," + itemcode);
		}
		String itemcodes = sb.toString().replaceFirst(",", "");
		builder.path("/BrowseAlsoBrowse.egg/" + itemcodes + "/" + productCount);
		String targetUrl = builder.build().toString();
		Log.i("test", targetUrl.toString());
		String jsonString = get(targetUrl);
		Log.i("test", jsonString);
		Gson gson = new Gson();
		Type type = new TypeToken<List<ProductDetailsInfo>>() {
		}.getType();
		List<ProductDetailsInfo> uiproductInfos = gson.fromJson(jsonString, type);
		return uiproductInfos;
	}
}
