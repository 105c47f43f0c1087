/*
 * Shows one customer-service message thread and lets the customer add text or picture messages to
 * it. On start the thread's history is fetched by mail number, either taken from the intent or
 * recovered from a cached product or order record; otherwise only a local welcome entry is shown.
 * mInfos is the single list behind the adapter. Every new message is appended to it with status -1
 * and sent by createNewEmail, which later marks that same entry 0 or 1. A successful send stores
 * the returned mail number, caches it and starts polling. Poll alarms arrive as local broadcasts,
 * and the inner receiver reloads the list from the server. bindData must have run before anything
 * is sent, because it creates mInfos and mAdapter.
 */
package com.bellelor.app.activity.onlineservice;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.myaccount.MyProductsActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.UploadResult;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;
import com.bellelor.lib.entity.onlineservice.OnlineServiceOrderRecordCache;
import com.bellelor.lib.entity.onlineservice.OnlineServiceProductRecordCache;
import com.bellelor.lib.entity.product.Attach;
import com.bellelor.lib.entity.product.CSMailRequest;
import com.bellelor.lib.entity.product.CSMailResponse;
import com.bellelor.lib.entity.product.EmailInfo;
import com.bellelor.lib.entity.product.EmailInfoData;
import com.bellelor.lib.entity.product.EmailInfoRequestData;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.RequestAttach;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.util.UploadImageUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OnlineServiceDetailActivity extends BaseActivity {

    /**
     * Cache key for the last product conversation, holding the customer email, product code and
     * mail number. Only one record is kept, so each successful product send overwrites the
     * previous one.
     */
    public static final String CACHED_ONLINE_SERVICE_PRODUCT_RECORD = "cached_online_service_product_record";
    /**
     * Cache key for the last order conversation, holding the customer email, order number and mail
     * number. Like the product record, it is overwritten on each successful send.
     */
    public static final String CACHED_ONLINE_SERVICE_ORDER_RECORD = "cached_online_service_order_record";
    /**
     * Intent extra holding an Integer contact cause from 0 to 6. It picks the title and analytics
     * value, and it is sent as the request's contract cause.
     */
    public static final String PARAMS_ONLINE_SERVICE_TYPE = "params_online_service_type";
    /**
     * Intent extra with an existing thread's mail number. When present, the history is fetched at
     * once and the cached records are not consulted.
     */
    public static final String PARAMS_ONLINE_SERVICE_EMAIL_NUMBER = "params_online_service_email_number";
    /**
     * These request codes tell camera results from gallery results in onActivityResult.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x10;
    public static final int REQUEST_CODE_CHOOSE_PICTURE = 0x11;
    /**
     * Only page index 0 of this many entries is ever requested, both when the screen opens and on
     * every poll.
     */
    protected static final int PAGE_SIZE = 20;
    private View mContainer;
    private View mLoadingView;
    private View mErrorView;
    private List<EmailInfo> mInfos;
    private ListView mListView;
    private OnlineServiceDetailAdapter mAdapter;
    private EditText mEditText;
    private ImageButton mPicturnButton;
    private Button mSendButton;
    private View mHeader;
    private ProductDetailsInfo mProductInfo;
    private ImageView mProductImageView;
    private TextView mProductTitle;
    private TextView mProductPriceTextView;
    private OrderDetailsInfo mOrderInfo;
    private TextView mOrderId;
    private TextView mOrderStatus;
    private TextView mOrderPrice;
    private TextView mOrderDate;
    private TextView mOrderProductNum;
    /**
     * Registered for the poll broadcast in onCreate and unregistered in onDestroy.
     */
    private OnlineServiceDetailReceiver receiver = new OnlineServiceDetailReceiver();
    /**
     * The default 6 matches the "other" case of setTitleByType and is sent as the contact cause
     * when the intent carries no type.
     */
    private int mType = CSMailRequest.CONTRACT_CAUSE_OTHER;
    private AlertDialog mPickPhotoDialog;
    protected String mImagePath;
    protected File photoFile;
    protected Uri fileUri;
    private AlertDialog mQuitDialog;
    /**
     * Holds a string resource id, not text. addUMengEvent resolves it with getString each time the
     * event is built.
     */
    private int mUmengTypeValue = R.string.event_value_others;
    /**
     * Number of entries shown when the thread was bound, welcome entry included. createNewEmail
     * compares the list size against it to decide whether to add the auto-reply.
     */
    private int mHistoryNum = 0;
    /**
     * Empty until a thread exists. It is set from the intent, from a cached record or from the
     * first successful send. A non-empty value also lets the poll receiver refresh.
     */
    protected String mMailNumber;
    /**
     * Prefix placed before every body sent while a product is attached; %1$s is the product code
     * and %2$s its title. For example, code "A1" and title "Pad" give ">>>商品名称：[A1]Pad<<< "
     * followed by the typed text.
     */
    private static final String PRODUCT_TITLE = ">>>商品名称：[%1$s]%2$s<<< ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_service_detail);
        // Everything below runs only when checkLogin returns true. Otherwise the view fields, the
        // data and the receiver registration all stay unset.
        if (checkLogin(this, OnlineServiceDetailActivity.class, getIntent().getExtras())) {
            mContainer = findViewById(R.id.container);
            mLoadingView = findViewById(R.id.loading);
            mErrorView = findViewById(R.id.error);
            mListView = (ListView) findViewById(R.id.content);
            mEditText = (EditText) findViewById(R.id.online_service_input_edittext);
            mPicturnButton = (ImageButton) findViewById(R.id.online_service_take_pic_button);
            mSendButton = (Button) findViewById(R.id.online_service_send_msg);
            setTitle(R.string.online_service_ask_history);

            // This must come before the branch below, because it fills mMailNumber, mType,
            // mProductInfo and mOrderInfo from the extras.
            getIntentData();

            // A known mail number loads the thread straight from the server. Without one,
            // setHeaderData checks the cached records before falling back to an empty thread.
            if (!StringUtil.isEmpty(mMailNumber)) {
                getData();
            } else {
                setHeaderData();
            }
            // Poll alarms are delivered only through LocalBroadcastManager, so the broadcast must
            // be sent the same way to reach this receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("ACTION_POLLING_ALARM"));

            // Reports the contact type; when no type extra was given this is the default 6.
            OMUtil.trackOnlineServiceState(mType);
        }
    }

    /**
     * Returns true without inflating anything here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every path returns true, so ids not listed below are also treated as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_home:
                // Writes a marker string into preferences, then opens the home screen at pager
                // position 1. commit writes synchronously, so the value is stored before the next
                // activity starts.
                SharedPreferences.Editor sharedata = getSharedPreferences("productdetail sharedpreference", MODE_PRIVATE).edit();
                sharedata.putString("from productdetail", "productdetail");
                sharedata.commit();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("params_view_pager_position", 1);
                startActivity(intent);
                break;
            case R.id.menu_item_cart:
                IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
                break;
            case R.id.menu_item_myaccount:
                IntentUtil.deliverToNextActivity(this, MyAccountActivity.class);
                break;
            case R.id.menu_item_myproduct:
                IntentUtil.deliverToNextActivity(this, MyProductsActivity.class);
                break;

        }
        return true;
    }

    /**
     * 根据已缓存的数据设置头信息
     */
    private void setHeaderData() {
        // A product record is reused only when it belongs to the logged-in customer's email and
        // the same product code. In that case its mail number is taken and getData loads that
        // thread instead of starting a new one.
        if (mProductInfo != null) {
            OnlineServiceProductRecordCache cache = (OnlineServiceProductRecordCache) NeweggFileCache.getInstance().get(CACHED_ONLINE_SERVICE_PRODUCT_RECORD);
            if (cache != null) {
                if (cache.getCustomerEmail() != null && cache.getProductCode() != null && CustomerAccountManager.getInstance().getCustomer().getEmail().equals(cache.getCustomerEmail()) && mProductInfo.getCode().equals(cache.getProductCode())) {
                    mMailNumber = cache.getEmailNumber();
                    getData();
                    return;
                }
            }
        }

        // An order record needs the same customer email and an equal order number. When both
        // product and order are present, the product check runs first and wins on a match.
        if (mOrderInfo != null) {
            OnlineServiceOrderRecordCache cache = (OnlineServiceOrderRecordCache) NeweggFileCache.getInstance().get(CACHED_ONLINE_SERVICE_ORDER_RECORD);
            if (cache != null) {
                if (cache.getCustomerEmail() != null && CustomerAccountManager.getInstance().getCustomer().getEmail().equals(cache.getCustomerEmail()) && cache.getSONumber() == mOrderInfo.getSONumber()) {
                    mMailNumber = cache.getEmailNumber();
                    getData();
                    return;
                }
            }
        }

        // No matching record: binding null shows only the welcome entry, and the next send starts
        // a new mail thread.
        bindData(null);
    }

    /**
     * 获取已有的数据，邮件号不为空时使用
     */
    private void getData() {
        // Only the loading view is visible while fetching. onPostExecute then shows either the
        // error panel or, through bindData, the content.
        mContainer.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        AsyncTask<Void, Void, EmailInfoData> task = new AsyncTask<Void, Void, EmailInfoData>() {
            // Written on the background thread and read in onPostExecute. A non-null value means
            // the request threw and the result is null.
            private String error;

            @Override
            protected EmailInfoData doInBackground(Void... params) {
                EmailInfoData data = null;
                EmailInfoRequestData request = new EmailInfoRequestData();
                request.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());
                request.setMailNumber(mMailNumber);
                request.setPageIndex(0);
                request.setPageSize(PAGE_SIZE);
                // Each failure type maps to its own user message. For ServiceException,
                // isClientError chooses between the client and server text.
                try {
                    data = new ProductService().getEmailInfo(request);
                } catch (JsonParseException e) {
                    error = getResources().getString(R.string.json_error_message);
                } catch (IOException e) {
                    error = getResources().getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    if (e.isClientError()) {
                        error = getResources().getString(R.string.web_client_error_message);
                    } else {
                        error = getResources().getString(R.string.web_server_error_message);
                    }
                }
                return data;
            }

            @Override
            protected void onPostExecute(EmailInfoData result) {
                // On failure the error panel shows the message, and the retry button calls getData
                // again, which runs a fresh task.
                if (!StringUtil.isEmpty(error)) {
                    mContainer.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                    TextView errorTextView = (TextView) findViewById(R.id.errormessage);
                    errorTextView.setText(error);
                    findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                            error = null;
                        }
                    });
                }
                // A successful response builds the list and the header in one pass through
                // bindData.
                if (result != null) {
                    bindData(result.getEmailInfo());
                }
                super.onPostExecute(result);
            }

        };
        execute(task, new Void[0]);
    }

    /**
     * 将数据绑到控件上
     *
     * @param info
     */
    protected void bindData(List<EmailInfo> info) {
        // Order matters here. setHistoryInfo fills mInfos before the adapter is built on that same
        // list, so later additions appear after notifyDataSetChanged. The header is added before
        // setAdapter, which older platform versions require.
        setHistoryInfo(info);
        setHeader();
        mAdapter = new OnlineServiceDetailAdapter(this, mInfos);
        mListView.setAdapter(mAdapter);
        mEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Sends when the Enter key is released. Returning false lets the EditText also
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendTextMsg();
                }
                return false;
            }
        });
        // A plain tap opens the context menu from onCreateContextMenu (camera or gallery), not
        // only a long press.
        registerForContextMenu(mPicturnButton);
        mPicturnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openContextMenu(v);
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendTextMsg();
            }
        });

        mContainer.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * 发送消息
     */
    private void sendTextMsg() {
        // Empty input is ignored, so no entry is added and no request is made.
        if (StringUtil.isEmpty(mEditText.getText().toString())) {
            return;
        }
        closeKeyboard();
        // 发送文本消息
        final EmailInfo newInfo = new EmailInfo();
        // The product prefix is part of both the local entry and the sent text, so the list shows
        // the same body the server gets.
        String body = "";
        if (mProductInfo != null) {
            body += String.format(PRODUCT_TITLE, mProductInfo.getCode(), mProductInfo.getTitle()) + mEditText.getText().toString();
        } else {
            body = mEditText.getText().toString();
        }
        newInfo.setMessageBody(body);
        newInfo.setMessageType("A");
        // All locally created entries use this same timestamp pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
        newInfo.setIndate(format.format(Calendar.getInstance().getTime()));
        // -1: 发送中
        newInfo.setStatusExtension(EmailInfo.STATUS_LOADING);
        // Added before the request so the message appears at once as sending. createNewEmail later
        // finds this exact object to update its status.
        mInfos.add(newInfo);
        createNewEmail(null, null, newInfo);
        // The input is cleared right away; the text has already been copied into newInfo.
        mEditText.setText("");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        // toggleSoftInput flips the keyboard state rather than hiding it outright. It is called
        // only when the input manager reports itself active.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 如何是商品类型，设置商品头；如果是订单类型，设置订单头
     */
    private void setHeader() {
        // The product and order headers are independent. If both objects are present both headers
        // are added, product first, and mHeader ends up holding the order view.
        if (mProductInfo != null) {
            mHeader = getLayoutInflater().inflate(R.layout.online_service_product_layout, mListView, false);
            mProductImageView = (ImageView) mHeader.findViewById(R.id.online_service_product_image);
            mProductTitle = (TextView) mHeader.findViewById(R.id.online_service_product_title);
            mProductPriceTextView = (TextView) mHeader.findViewById(R.id.online_service_product_price);
            ImageLoaderUtil.displayImage(mProductInfo.getImageUrl(), mProductImageView);
            mProductTitle.setText(mProductInfo.getTitle());
            mProductPriceTextView.setText(mProductInfo.getPriceInfo().getFinalPriceExtension());
            mListView.addHeaderView(mHeader);
        }
        if (mOrderInfo != null) {
            mHeader = getLayoutInflater().inflate(R.layout.online_service_order_layout, mListView, false);
            mOrderId = (TextView) mHeader.findViewById(R.id.online_service_order_id);
            mOrderStatus = (TextView) mHeader.findViewById(R.id.online_service_order_status);
            mOrderPrice = (TextView) mHeader.findViewById(R.id.online_service_order_price);
            mOrderDate = (TextView) mHeader.findViewById(R.id.online_service_order_date);
            mOrderProductNum = (TextView) mHeader.findViewById(R.id.online_service_order_num);

            mOrderId.setText(String.format(getString(R.string.online_service_order_id), mOrderInfo.getSONumber()));
            mOrderStatus.setText(mOrderInfo.getStatus());

            String label = getString(R.string.online_service_order_price);
            // Label and amount form one string, and the span colors only the amount. For example,
            // a 4-character label and amount "99.00" give length 9, so characters 4 to 9 turn
            // orange.
            SpannableString ssb = new SpannableString(label + mOrderInfo.getSOAmount());
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.v2_textColor_orange));
            ssb.setSpan(span, label.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mOrderPrice.setText(ssb);

            mOrderDate.setText(String.format(getString(R.string.online_service_order_date), mOrderInfo.getOrderDate()));
            // The count shown is the number of shopping items in the order.
            mOrderProductNum.setText(String.format(getString(R.string.online_service_order_num), mOrderInfo.getListShoppingItem().size()));
            mListView.addHeaderView(mHeader);
        }
    }

    /**
     * 设置历史消息记录
     *
     * @param data
     */
    private void setHistoryInfo(List<EmailInfo> data) {
        // The welcome entry is built on every call but used only when no history list is passed.
        EmailInfo welcomeInfo = new EmailInfo();
        welcomeInfo.setMessageBody(getString(R.string.online_service_welcome));
        welcomeInfo.setMessageType("R");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
        welcomeInfo.setIndate(format.format(Calendar.getInstance().getTime()));

        // Only null adds the welcome entry. A non-null list, even an empty one, is shown as it is.
        if (data == null) {
            data = new ArrayList<EmailInfo>();
            data.add(welcomeInfo);
        }
        // Counted before sorting and before any new messages. With no history this is 1, the
        // welcome entry.
        mHistoryNum = data.size();
        // Sorts the caller's list in place by EmailInfo's natural ordering, before it is copied
        // into mInfos.
        Collections.sort(data);
        refreshData(data);
    }

    /**
     * 刷新数据源
     *
     * @param data
     */
    private void refreshData(List<EmailInfo> data) {
        // mInfos is created once and then cleared and refilled. The adapter built on it therefore
        // keeps seeing every refresh without being replaced.
        if (mInfos == null) {
            mInfos = new ArrayList<EmailInfo>();
        }
        mInfos.clear();
        mInfos.addAll(data);
    }

    /**
     * 创建一条新邮件
     *
     * @param attach  附件信息，只在邮件类型为图片邮件时使用
     * @param body    邮件内容，为空时使用newInfo的内容
     * @param newInfo 列表中对应的消息
     */
    public void createNewEmail(final RequestAttach attach, final String body, final EmailInfo newInfo) {
        // Each call runs its own task, so several sends can be in flight at once, each tied to its
        // own newInfo.
        AsyncTask<Void, Void, CSMailResponse> task = new AsyncTask<Void, Void, CSMailResponse>() {
            private String error = null;

            @Override
            protected CSMailResponse doInBackground(Void... params) {
                CSMailResponse response = null;
                CSMailRequest request = new CSMailRequest();
                // When a thread is known, the request carries its mail number so the message joins
                // that thread. Otherwise no mail number is set, and a successful response supplies
                // one.
                if (!StringUtil.isEmpty(mMailNumber)) {
                    request.setMailNumber(mMailNumber);
                }
                request.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());
                request.setCustomerName(CustomerAccountManager.getInstance().getCustomer().getName());
                request.setCustomerMailAddress(CustomerAccountManager.getInstance().getCustomer().getEmail());
                if (mOrderInfo != null) {
                    // An order number of 0 is sent as null; any other number is sent as its
                    // decimal string.
                    request.setSOSysNo(mOrderInfo.getSONumber() == 0 ? null : mOrderInfo.getSONumber() + "");
                }
                // Picture sends pass an explicit body. Text sends pass null, so the body is taken
                // from the list entry.
                if (!StringUtil.isEmpty(body)) {
                    request.setMessageBody(body);
                } else {
                    request.setMessageBody(newInfo.getMessageBody());
                }
                // The contact cause is the intent type, or 6 by default.
                request.setContractCause(mType);
                if (attach != null) {
                    List<RequestAttach> attachs = new ArrayList<RequestAttach>();
                    attachs.add(attach);
                    request.setAttaches(attachs);
                }
                try {
                    response = new ProductService().createEmail(request);
                } catch (JsonParseException e) {
                    error = getResources().getString(R.string.json_error_message);
                } catch (IOException e) {
                    error = getResources().getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    if (e.isClientError()) {
                        error = getResources().getString(R.string.web_client_error_message);
                    } else {
                        error = getResources().getString(R.string.web_server_error_message);
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(CSMailResponse result) {
                super.onPostExecute(result);
                // Polling is started after every send, whether it succeeded or not.
                OnlineServicePollingUtil.start(getApplicationContext());
                EmailInfo updateInfo = newInfo;
                // Compares by identity, so only the very object passed in matches, never an
                // equal-looking entry.
                for (int i = 0; i < mInfos.size(); i++) {
                    if (mInfos.get(i) == newInfo) {
                        updateInfo = mInfos.get(i);
                    }
                }
                // Success needs three things: no exception, a response, and a non-empty mail
                // number in it.
                if (StringUtil.isEmpty(error) && result != null && !StringUtil.isEmpty(result.getMailNumber())) {
                    // 0: 发送成功
                    updateInfo.setStatusExtension(EmailInfo.STATUS_FINISH);
                    mAdapter.notifyDataSetChanged();
                    // Stores the returned mail number so later sends, polling and the cached
                    // record all use this thread.
                    mMailNumber = result.getMailNumber();
                    cachedRecord(result.getMailNumber());
                    // Worked example for a fresh thread: mHistoryNum is 1 (the welcome entry).
                    // After the first send the size is 2, which equals 1 + 1, so the auto-reply is
                    // appended and the size becomes 3. A second send makes the size 4 and adds
                    // nothing. With an empty history list, mHistoryNum is 0 and the size-2 check
                    // applies instead.
                    if (mHistoryNum == 0) {
                        if (mInfos.size() == 2) {
                            addAutoResponse();
                        }
                    } else {
                        if (mInfos.size() == mHistoryNum + 1) {
                            addAutoResponse();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The server's error message is preferred, then its description. If there was
                    // no response, the message set by the exception handler stays.
                    if (result != null) {
                        error = StringUtil.isEmpty(result.getErrorMessage()) ? result.getDescription() : result.getErrorMessage();
                    }
                    setErrorInfo(updateInfo, error);
                }
            }
        };
        execute(task, new Void[0]);
    }

    /**
     * 添加自动回复
     */
    protected void addAutoResponse() {
        // The auto-reply exists only in the local list and is never sent. A poll refresh replaces
        // it with whatever the server returns.
        EmailInfo autoAnswerInfo = new EmailInfo();
        autoAnswerInfo.setMessageType("R");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
        autoAnswerInfo.setIndate(format.format(Calendar.getInstance().getTime()));
        autoAnswerInfo.setMessageBody(getString(R.string.online_service_auto_response));
        mInfos.add(autoAnswerInfo);
    }

    /**
     * 记录此邮件
     */
    protected void cachedRecord(String mailNumber) {
        // Overwrites the single stored record for the product, the order, or both when both are
        // present. For example, after a successful first message about product P, reopening the
        // screen for P as the same customer resumes this thread through setHeaderData.
        if (mProductInfo != null) {
            OnlineServiceProductRecordCache cache = new OnlineServiceProductRecordCache();
            cache.setCustomerEmail(CustomerAccountManager.getInstance().getCustomer().getEmail());
            cache.setEmailNumber(mailNumber);
            cache.setProductCode(mProductInfo.getCode());
            NeweggFileCache.getInstance().put(CACHED_ONLINE_SERVICE_PRODUCT_RECORD, cache);
        }
        if (mOrderInfo != null) {
            OnlineServiceOrderRecordCache cache = new OnlineServiceOrderRecordCache();
            cache.setCustomerEmail(CustomerAccountManager.getInstance().getCustomer().getEmail());
            cache.setEmailNumber(mailNumber);
            cache.setSONumber(mOrderInfo.getSONumber());
            NeweggFileCache.getInstance().put(CACHED_ONLINE_SERVICE_ORDER_RECORD, cache);
        }
    }

    /**
     * 设置错误信息
     *
     * @param updateInfo
     * @param error
     */
    protected void setErrorInfo(EmailInfo updateInfo, String error) {
        // 1: 发送失败
        updateInfo.setStatusExtension(EmailInfo.STATUS_ERROR);
        // An empty string is stored when no message is available, so a failed entry never carries
        // a null error text.
        updateInfo.setErrorInfoExtension(StringUtil.isEmpty(error) ? "" : error);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取要传递过来的参数
     */
    private void getIntentData() {
        // Every extra is optional; any that are missing leave the field defaults in place.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mMailNumber = (String) getIntent().getExtras().get(PARAMS_ONLINE_SERVICE_EMAIL_NUMBER);
            if (getIntent().getExtras().get(PARAMS_ONLINE_SERVICE_TYPE) != null) {
                // The type extra is cast to Integer, so a value of any other type throws
                // ClassCastException here.
                mType = (Integer) getIntent().getExtras().get(PARAMS_ONLINE_SERVICE_TYPE);
                setTitleByType(mType);
            }

            // Product and order details arrive as extras under these literal keys; each field
            // stays null when its key is absent.
            if ((ProductDetailsInfo) getIntent().getExtras().get("com.bellelor.app.activity.product.baseinfo") != null) {
                mProductInfo = (ProductDetailsInfo) getIntent().getExtras().get("com.bellelor.app.activity.product.baseinfo");
            }
            if ((OrderDetailsInfo) getIntent().getExtras().get("order detail para key") != null) {
                mOrderInfo = (OrderDetailsInfo) getIntent().getExtras().get("order detail para key");
            }
        }
    }

    /**
     * 根据类型设定标题
     *
     * @param type
     */
    private void setTitleByType(int type) {
        // Codes 0 to 6 each set a title and an analytics value. Any other code keeps the history
        // title set in onCreate and the "others" analytics value.
        switch (type) {
            case CSMailRequest.CONTRACT_CAUSE_PRODUCT:
                setTitle(R.string.online_service_ask_type_product);
                mUmengTypeValue = R.string.event_value_product_consult;
                break;
            case CSMailRequest.CONTRACT_CAUSE_MARKET:
                setTitle(R.string.online_service_ask_type_market);
                mUmengTypeValue = R.string.event_value_marketing;
                break;
            case CSMailRequest.CONTRACT_CAUSE_ORDER:
                setTitle(R.string.online_service_ask_type_order);
                mUmengTypeValue = R.string.event_value_order_check;
                break;
            case CSMailRequest.CONTRACT_CAUSE_SHIPPING:
                setTitle(R.string.online_service_ask_type_shipping);
                mUmengTypeValue = R.string.event_value_delivery_check;
                break;
            case CSMailRequest.CONTRACT_CAUSE_SERVICE:
                setTitle(R.string.online_service_ask_type_service);
                mUmengTypeValue = R.string.event_value_after_service;
                break;
            case CSMailRequest.CONTRACT_CAUSE_SUGGESTION:
                setTitle(R.string.online_service_ask_type_suggestion);
                mUmengTypeValue = R.string.event_value_suggestion;
                break;
            case CSMailRequest.CONTRACT_CAUSE_OTHER:
                setTitle(R.string.online_service_ask_type_other);
                mUmengTypeValue = R.string.event_value_others;
                break;
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu items come from review_context_menu; the two ids handled in
        // onContextItemSelected choose camera or gallery.
        menu.setHeaderTitle("请选择您要上传的图片");
        getMenuInflater().inflate(R.menu.review_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.comment_carmer:
                // The camera option does nothing when no activity can handle image capture.
                if (isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    String storageState = Environment.getExternalStorageState();
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Calendar.getInstance().getTime());
                    String path = null;
                    // The target file goes under the app's folder on external storage when that is
                    // mounted, otherwise into the app-private "images" directory. The file is
                    // named by a yyyyMMdd_HHmmss timestamp with a .jpg extension.
                    if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "Android/data/" + this.getPackageName() + "/images/" + timeStamp + ".jpg";
                    } else {
                        String rootPackage = getDir("images", MODE_PRIVATE).getPath();
                        path = rootPackage + File.separatorChar + timeStamp + ".jpg";
                        try {
                            Runtime.getRuntime().exec("chmod 777 " + path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    photoFile = new File(path);
                    try {
                        // The file and its parent folders are created before the camera starts. An
                        // IOException is ignored, and the camera is launched anyway.
                        if (!photoFile.exists()) {
                            photoFile.getParentFile().mkdirs();
                            photoFile.createNewFile();
                        }
                    } catch (IOException e) {
                    }
                    // fileUri is kept in a field because the camera result only signals success;
                    // onActivityResult reads the photo location from here.
                    fileUri = Uri.fromFile(photoFile);

                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("return-data", true);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                }
                break;
            case R.id.comment_gallery:
                // The gallery picker returns the chosen image's URI in the result intent.
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored entirely, including the super call.
        if (resultCode == RESULT_OK) {
            if (mPickPhotoDialog != null && mPickPhotoDialog.isShowing()) {
                mPickPhotoDialog.dismiss();
            }
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    if (fileUri != null) {
                        setImageViewFromUri();
                    }
                    break;
                case REQUEST_CODE_CHOOSE_PICTURE:
                    // For the gallery, the returned URI replaces fileUri. When no data comes back,
                    // whatever fileUri already held is used.
                    if (data != null) {
                        fileUri = data.getData();
                    }
                    if (fileUri != null) {
                        setImageViewFromUri();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true when at least one activity resolves the action under the default category
     * match.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    //根据URI加载图片
    private void setImageViewFromUri() {
        // Adds a placeholder entry whose attachment URL is "loading" with a fixed body, shows it,
        // then starts the upload. The same entry is later marked sent or failed.
        if (fileUri != null) {
            final EmailInfo info = new EmailInfo();
            Attach attach = new Attach();
            attach.setRealityFileUrl("loading");
            List<Attach> attachs = new ArrayList<Attach>();
            attachs.add(attach);
            info.setAttach(attachs);
            info.setMessageType("A");
            SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
            info.setIndate(format.format(Calendar.getInstance().getTime()));
            String body = "";
            if (mProductInfo != null) {
                body += String.format(PRODUCT_TITLE, mProductInfo.getCode(), mProductInfo.getTitle()) + getString(R.string.online_service_ask_attach);
            } else {
                body = getString(R.string.online_service_ask_attach);
            }
            info.setMessageBody(body);
            mInfos.add(info);
            mAdapter.notifyDataSetChanged();
            uploadImage(info);
        }
    }

    /**
     * 加载图片并上传到服务器
     *
     */
    public void uploadImage(final EmailInfo info) {
        // fileUri is read when this is called and decoded toward a 100 by 50 dp target size. The
        // decoded bitmap, not the original file, is what gets uploaded.
        ImageLoader.getInstance().loadImage(fileUri.toString(), new ImageSize(ScreenUtil.getPxByDp(100), ScreenUtil.getPxByDp(50)), ImageLoaderUtil.mNoloadingImageOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                // When loading fails or is cancelled, the entry is marked failed and no mail is
                // sent.
                setErrorInfo(info, getString(R.string.online_service_ask_attach_failed));
            }

            //在onLoadingComplete中将图片上传到服务器。
            @Override
            public void onLoadingComplete(final String uri, View arg1, Bitmap bitmap) {
                UploadImageUtil.uploadImage(bitmap, CustomerAccountManager.getInstance().getCustomer().getId(), OnlineServiceDetailActivity.this, new UploadImageUtil.UploadImageListener() {

                    @Override
                    public void onSuccess(UploadResult result) {
                        if (!result.getInfo().equals("OK")) {
                            setErrorInfo(info, getString(R.string.online_service_ask_attach_failed));
                            return;
                        }
                        // The placeholder URL is replaced by the local image URI, so the list
                        // shows the picture.
                        info.getAttach().get(0).setRealityFileUrl(uri);
                        mAdapter.notifyDataSetChanged();
                        // The uploaded file's URL and length from the upload result become the
                        // mail's only attachment. createNewEmail then sends it and updates this
                        // entry's status.
                        RequestAttach attach = new RequestAttach();
                        attach.setDownloadUrl(result.getFile());
                        attach.setFielName("image");
                        attach.setSize(result.getLength());
                        String body = "";
                        if (mProductInfo != null) {
                            body += String.format(PRODUCT_TITLE, mProductInfo.getCode(), mProductInfo.getTitle()) + getString(R.string.online_service_ask_attach);
                        } else {
                            body = getString(R.string.online_service_ask_attach);
                        }
                        createNewEmail(attach, body, info);
                    }

                    @Override
                    public void onFailure(String errorDescription) {
                        setErrorInfo(info, getString(R.string.online_service_ask_attach_failed));
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                setErrorInfo(info, getString(R.string.online_service_ask_attach_failed));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation only when the adapter reports an exception message. The
        // dialog is built once and reused; otherwise back behaves normally.
        if (mAdapter != null && mAdapter.hasExceptionMsg()) {
            if (mQuitDialog == null) {
                mQuitDialog = new AlertDialog.Builder(this).setMessage(R.string.online_service_sure_to_quit_text).setTitle(R.string.online_service_sure_to_quit_title).setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
            }
            if (!mQuitDialog.isShowing()) {
                mQuitDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the camera or gallery records the event again.
        addUMengEvent();
    }

    /**
     * 加入在线客服友盟统计事件
     */
    private void addUMengEvent() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The event carries the contact type plus its source: product if a product is present,
        // else order, else the general service entry.
        params.put(getString(R.string.event_key_type), getString(mUmengTypeValue));
        if (mProductInfo != null) {
            params.put(getString(R.string.event_key_from), getString(R.string.event_value_product));
        } else {
            if (mOrderInfo != null) {
                params.put(getString(R.string.event_key_from), getString(R.string.event_value_order));
            } else {
                params.put(getString(R.string.event_key_from), getString(R.string.event_value_mobilecs));
            }
        }
        UMengEventUtil.addEvent(this, getString(R.string.event_id_main_mobilecs_details), params);
    }

    @Override
    protected void onDestroy() {
        // Removes the poll receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class OnlineServiceDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before any thread exists does nothing.
            if (!StringUtil.isEmpty(mMailNumber)) {
                AsyncTask<Void, Void, EmailInfoData> task = new AsyncTask<Void, Void, EmailInfoData>() {
                    @Override
                    protected EmailInfoData doInBackground(Void... params) {
                        EmailInfoData data = null;
                        EmailInfoRequestData request = new EmailInfoRequestData();
                        request.setCustomerID(CustomerAccountManager.getInstance().getCustomer().getId());
                        request.setMailNumber(mMailNumber);
                        request.setPageIndex(0);
                        request.setPageSize(PAGE_SIZE);
                        // Failures are only logged. data stays null and the list is left
                        // unchanged.
                        try {
                            data = new ProductService().getEmailInfo(request);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    protected void onPostExecute(EmailInfoData result) {
                        // Replaces the whole list with the server's first page. Local-only
                        // entries, such as the welcome, the auto-reply and pending or failed
                        // messages, are replaced by what the server returned.
                        if (this != null && mListView != null && mAdapter != null && result != null && result.getEmailInfo() != null) {
                            refreshData(result.getEmailInfo());
                            mAdapter.notifyDataSetChanged();
                        }
                        super.onPostExecute(result);
                    }
                };
                task.execute();
            }
        }

    }
}
