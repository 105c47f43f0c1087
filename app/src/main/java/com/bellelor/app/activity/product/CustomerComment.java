/*
 * Screen for posting a product review: a title, pros, cons and service text, plus one five-egg
 * rating row per score item. onCreate reads the arguments, builds one CommentButtons entry per
 * score item, inflates a row for each, and then looks up the text fields. Each egg click writes a
 * level label into the matching CommentButtons entry. On submit, createComment validates the text
 * and maps the first four labels to scores 1–5. It then posts the review on a background
 * AsyncTask, which either closes the screen on success or shows the server's message.
 */
package com.bellelor.app.activity.product;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.lib.entity.product.CommentButtons;
import com.bellelor.lib.entity.product.ProductScoreInfos;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.product.ProductReviewScoreInfo;
import com.bellelor.lib.entity.product.ProductReviewSubmitInfo;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**   
 * 评论处理类
 */
public class CustomerComment extends BaseActivity{
    
    private LinearLayout listview;
    /**
     * Indexed in step with listbuttons and views; a click listener finds its row by that shared
     * index.
     */
    private ViewHolder[] viewHolders;
    /**
     * Holds the current level label for each rating row; it stays null when no score items were
     * passed in.
     */
    private List <CommentButtons> listbuttons ;
    private View[] views;
    private EditText txtCustomerCommentTitle;
    private EditText txtCustomerCommentPros;
    private EditText txtCustomerCommentCons;
    private EditText txtCustomerCommentService;
    private LayoutInflater inflater;
    /**
     * Comes from NeweggApp.commentbundle if one is waiting, otherwise from the intent extras.
     */
    private Bundle bundle;//传参对象
    List<ProductScoreInfos> productScoreInfo; //评论对象
    private ProgressDialog mDialog = null;
    private String productId;
    private String customerNumber;

    /**
     * Caches the five egg buttons and two labels of one inflated rating row, so that clicks can
     * restyle the row without looking the views up again.
     */
    static class ViewHolder
    {
        Button button1;
        Button button2;
        Button button3;
        Button button4;
        Button button5;
        TextView title;
        TextView commentlevel;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.customer_add_comment);
        super.onCreate(savedInstanceState);
        
        //在ActionBar上显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The static handoff bundle is used once and then cleared, so a later launch without it
        // falls back to the intent extras.
        if(NeweggApp.commentbundle!=null){
            bundle = NeweggApp.commentbundle;
            NeweggApp.commentbundle = null;
        }else{
            bundle = getIntent().getExtras() ;
        }
        
        List <ProductReviewScoreInfo> listInfo = null;
        // The score items are optional; if the key is absent, listInfo stays null and the rating
        // section is hidden later.
        if(bundle.getSerializable("cusomerComment")!=null){
            listInfo  = (List <ProductReviewScoreInfo>)bundle.getSerializable("cusomerComment");
        }
        
        
        // Without a logged-in customer, customerNumber stays null and is passed as null to the
        // review service.
        CustomerInfo customer =CustomerAccountManager.getInstance().getCustomer();
        if(null != customer){
            customerNumber =customer.getId();
        }
        productId = bundle.getString("com.bellelor.app.activity.product.ItemNumber");
        // setListView needs this inflater to create the rating rows, so it must be set before that
        // call.
        inflater=(LayoutInflater) NeweggApp.instace().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        EditText titltView = (EditText)findViewById(R.id.txt_customer_comment_title);
        titltView.setFocusable(true);
        titltView.requestFocus();
        // Order matters: initDate fills listbuttons, setListView reads it to build rows, and
        // getFindView must run before any submit reads the text fields.
        initDate(listInfo);
        this.setListView();
        getFindView();
        //发送统计标签
        sendTechnicalPropertiesTag();
        
    }
    
    @Override
    public void onBackPressed() {
    	// Back simply closes the screen, just like the action bar home arrow.
    	confirmWhenExit();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The item gets no id, so onOptionsItemSelected recognises it only by this title; the two
    	// strings must stay identical.
    	menu.add("提交评论").setIcon(R.drawable.ic_menu_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);;
    	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    	
    	// android.R.id.home arrives here because the up arrow was enabled in onCreate.
    	if (item.getItemId() == android.R.id.home) {//返回

    		confirmWhenExit();
    	}else if ("提交评论".equals(item.getTitle())) {
    		//发表评论
    		createComment();
    	}
    	return super.onOptionsItemSelected(item);
    }

    /** 
     * 方法说明: 发送页面统计标签 
     */
    private void sendTechnicalPropertiesTag() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADPostComment");
        techTag.setCategoryID("ADProductView");
        techTag.sendTagRequest();
    }
    
    /**
     * Both back paths call this one exit method, so they always behave the same.
     */
    private void confirmWhenExit() {
    	finish();
    }

    /** 
     * 方法说明:等到页面控件(新增评论页面) 
     */
    private void getFindView() {
        txtCustomerCommentTitle = (EditText)findViewById(R.id.txt_customer_comment_title);
        txtCustomerCommentPros = (EditText)findViewById(R.id.txt_customer_comment_pros);
        txtCustomerCommentCons = (EditText)findViewById(R.id.txt_customer_comment_cons);
        txtCustomerCommentService = (EditText)findViewById(R.id.txt_customer_comment_service);
    }
    
    /** 
     * 方法说明: 初始化查询结果列表(新增评论页面) 
     * @param listInfo 评分项列表
     */
    private void initDate(List <ProductReviewScoreInfo> listInfo)
    {
        // listbuttons is built only when there is at least one score item; otherwise it stays
        // null.
        if(listInfo!= null && listInfo.size()>0){
            int mylength = listInfo.size();
            listbuttons = new ArrayList <CommentButtons>();
            CommentButtons commentButtons ;
            for (int i = 0; i<mylength; i++)
            {
                commentButtons = new CommentButtons();
                // Every row starts with all five button flags set to 1, and the label below starts
                // at the top level, so an untouched row scores 5.
                int[] buttonArray = {1,1,1,1,1};
                commentButtons.setButtonBackColors(buttonArray);
                // The full-width colon is appended so the row title reads as "name：".
                commentButtons.setKeyStr(listInfo.get(i).getName()+"："); 
                commentButtons.setLevelStr("很好");
                listbuttons.add(commentButtons);
            }
        }
    }
    
    /** 
     * 方法说明: 初始化评论 
     */
    private void setListView()
    {
        listview = (LinearLayout)findViewById(R.id.list_customer_comment_speciaty);
        
        //此处判断 没有服务器数据的时候不显示此条
        if(listbuttons != null && listbuttons.size()>0){
            viewHolders =new ViewHolder[listbuttons.size()];
            views =new View[listbuttons.size()];
            for (int i=0;i<listbuttons.size();i++)
            {
                // A null parent inflates the row unattached; addView at the end of the loop
                // attaches it to the container.
                views[i]=inflater.inflate(R.layout.customer_comment_item_cell, null);
                viewHolders[i] = new ViewHolder();
                viewHolders[i].button1 = (Button)views[i].findViewById(R.id.egg1);
                viewHolders[i].button2 = (Button)views[i].findViewById(R.id.egg2);
                viewHolders[i].button3 = (Button)views[i].findViewById(R.id.egg3);
                viewHolders[i].button4 = (Button)views[i].findViewById(R.id.egg4);
                viewHolders[i].button5 = (Button)views[i].findViewById(R.id.egg5);
                viewHolders[i].title =(TextView)views[i].findViewById(R.id.txt_customer_comment_propertyname);
                viewHolders[i].commentlevel =(TextView)views[i].findViewById(R.id.txt_customer_comment_level);
                viewHolders[i].title.setText(listbuttons.get(i).getKeyStr());
                views[i].setTag(viewHolders[i]);
    
                // Each listener captures its row index and button id, so one class serves all five
                // eggs in every row.
                ButtonOnclickListener mylistener1=new ButtonOnclickListener(i, R.id.egg1); //设置事件监听器
                viewHolders[i].button1.setOnClickListener(mylistener1);
                ButtonOnclickListener mylistener2=new ButtonOnclickListener(i,R.id.egg2); //设置事件监听器
                viewHolders[i].button2.setOnClickListener(mylistener2);
                ButtonOnclickListener mylistener3=new ButtonOnclickListener(i,R.id.egg3); //设置事件监听器
                viewHolders[i].button3.setOnClickListener(mylistener3);
                ButtonOnclickListener mylistener4=new ButtonOnclickListener(i,R.id.egg4); //设置事件监听器
                viewHolders[i].button4.setOnClickListener(mylistener4);
                ButtonOnclickListener mylistener5=new ButtonOnclickListener(i,R.id.egg5); //设置事件监听器
                viewHolders[i].button5.setOnClickListener(mylistener5);
                listview.addView(views[i]);
            }
        }else{
            listview.setVisibility(View.GONE);
        }
    }
    
    /** 
     * 这个类用于实现按钮的监听接口 
     *  
     */
    private class ButtonOnclickListener implements View.OnClickListener
    {
        private int myi;
        private int buttonj;
    
        public ButtonOnclickListener(int i ,int j)
        {
            this.myi=i;
            this.buttonj=j;
        }
    
        @Override
        public void onClick(View v)
        {
            // The row index picks the holder built in setListView; the button id picks how many
            // eggs from the left turn golden.
            ViewHolder myviewHolder = viewHolders[myi];
            switch (buttonj)
            {
                // Example: tapping egg3 in row 0 makes eggs 1–3 golden and 4–5 white, shows "一般",
                // and stores "一般" in listbuttons[0].
                case R.id.egg1:
                    myviewHolder.button1.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button2.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.button3.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.button4.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.button5.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.commentlevel.setText("很差");
                    setDate(myi,"很差");
                    break;
                case R.id.egg2:
                    myviewHolder.button1.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button2.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button3.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.button4.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.button5.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.commentlevel.setText("较差");
                    setDate(myi,"较差");
                    break;
                case R.id.egg3:
                    myviewHolder.button1.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button2.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button3.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button4.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.button5.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.commentlevel.setText("一般");
                    setDate(myi,"一般");
                    break;
                case R.id.egg4:
                    myviewHolder.button1.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button2.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button3.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button4.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button5.setBackgroundResource(R.drawable.white_egg);
                    myviewHolder.commentlevel.setText("较好");
                    setDate(myi,"较好");
                    break;
                // egg5 has no case of its own and lands in default, which fills all five eggs and
                // sets the top level.
                default:
                    myviewHolder.button1.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button2.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button3.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button4.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.button5.setBackgroundResource(R.drawable.golden_egg);
                    myviewHolder.commentlevel.setText("很好");
                    setDate(myi,"很好");
                    break;
            }
        }
    
    }
    
    /**
     * Only the label is stored; the numeric score is derived from it later, in getLevel.
     */
    private void setDate(int i, String levelstr){
        listbuttons.get(i).setLevelStr(levelstr);
    }
    
    /** 
     * 方法说明: 发表评论 
     */
    private void createComment() {
        // String.valueOf turns the Editable text into a plain String before the emptiness checks.
        String txtCommentTitle = String.valueOf(txtCustomerCommentTitle.getText());
        String txtCommentPros  = String.valueOf(txtCustomerCommentPros.getText());
        String txtCommentCons  = String.valueOf(txtCustomerCommentCons.getText());
        String txtCommentService  = String.valueOf(txtCustomerCommentService.getText());
        // Title is checked first, then pros; only the first missing field gets the error and
        // focus, and nothing is sent. Cons and service may be empty.
        if(txtCommentTitle == null || StringUtil.isEmpty(txtCommentTitle)){
            txtCustomerCommentTitle.setError("请输入评论标题");
            // Clearing the field removes any text that StringUtil.isEmpty treated as empty.
            txtCustomerCommentTitle.setText(null);
            txtCustomerCommentTitle.requestFocus();
        }else if(txtCommentPros == null || StringUtil.isEmpty(txtCommentPros)){
            txtCustomerCommentPros.setError("请输入产品优点");
            txtCustomerCommentPros.setText(null);
            txtCustomerCommentPros.requestFocus();
        }else{
            //调用评论接口  并返回提示
            ProductReviewSubmitInfo productReviewSubmitInfo = this.getProductReviewSubmitInfo(txtCommentTitle,txtCommentPros,txtCommentCons,txtCommentService);
            requestAddService(productReviewSubmitInfo);
        }
    }
    /**
     * Packs the text fields and four scores into the submit object; every score is sent as a
     * decimal string.
     */
    private ProductReviewSubmitInfo getProductReviewSubmitInfo(String txtCommentTitle,String txtCommentPros,String txtCommentCons,String txtCommentService){
        ProductReviewSubmitInfo productReviewSubmitInfo = new ProductReviewSubmitInfo();
        // Scores stay 0 when there are no rating rows, so a review without score items sends "0"
        // four times.
        int score1 = 0;
        int score2 = 0;
        int score3 = 0;
        int score4 = 0;
        // Reads at most rows 0–3; a score whose row is missing stays 0, and any rows beyond
        // the fourth are not sent.
        if(listbuttons!=null && listbuttons.size()>0){
            score1=getLevel(listbuttons.get(0).getLevelStr());
            score2=listbuttons.size()>1?getLevel(listbuttons.get(1).getLevelStr()):0;
            score3=listbuttons.size()>2?getLevel(listbuttons.get(2).getLevelStr()):0;
            score4=listbuttons.size()>3?getLevel(listbuttons.get(3).getLevelStr()):0;
        }
        productReviewSubmitInfo.score1=String.valueOf(score1);
        productReviewSubmitInfo.score2=String.valueOf(score2);
        productReviewSubmitInfo.score3=String.valueOf(score3);
        productReviewSubmitInfo.score4=String.valueOf(score4);
        productReviewSubmitInfo.title=txtCommentTitle;
        productReviewSubmitInfo.prons= txtCommentPros;
        productReviewSubmitInfo.cons= txtCommentCons;
        productReviewSubmitInfo.service= txtCommentService;
        return productReviewSubmitInfo;
    }
    /**
     * Turns a level label into 1–5. Any label not matched below, including the initial "很好", gives
     * 5. For example, "较差" gives 2.
     */
    public int getLevel(String levelStr){
        int level =0;
        if(levelStr.equals("很差")){
            level = 1;
        }else if(levelStr.equals("较差")){
            level = 2;
        }else if(levelStr.equals("一般")){
            level = 3;
        }else if(levelStr.equals("较好")){
            level = 4;
        }else{
            level = 5;
        }
        return level;
    }
    
    /** 
     * 方法说明: 发表评论接口 
     * @param productReviewSubmitInfo 提交给后台的传参用的类
     */
    private void requestAddService(final ProductReviewSubmitInfo productReviewSubmitInfo) {
        // The network call runs in doInBackground, off the UI thread; onPostExecute runs back on
        // the UI thread, where the toasts and finish happen.
        new AsyncTask<Void, Void, CommonResultInfo>(){

            @Override
            protected CommonResultInfo doInBackground(Void... params) {
                CommonResultInfo result = null;
                try{
                    // The customer number, product id and review object are all read from the
                    // activity's fields at submit time.
                    result = new ProductService().createProductReview(customerNumber,productId,productReviewSubmitInfo);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                // mDialog is checked before dismissing because it may never have been set.
                if(mDialog != null){
                   mDialog.dismiss();
               } 
                if(result == null){
                    NeweggToast.show(CustomerComment.this,"发表评论失败");
                    return;
                }
                // A status of 1 means the review was accepted; the screen then closes. Any other
                // status keeps the screen open and shows the server's description.
                if(result.getStatus() == AppConstant.STATUS_SUCCESS){
                   //成功
                   NeweggToast.show(CustomerComment.this, "添加评论成功，请耐心等待审核通过"); 
                   finish();
                }else{
                   //提示信息
                   NeweggToast.show(CustomerComment.this,result.getDescription());
                }
            }

        }.execute();
    }
    
}
