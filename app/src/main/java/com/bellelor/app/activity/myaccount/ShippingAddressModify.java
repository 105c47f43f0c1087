/*
 * Lets the user edit or delete one saved shipping address. onCreate reads the address and the
 * caller's currently selected address id from the intent extras, and init prefills the text
 * fields. Three cascading spinners for province, city and district are then filled from web
 * service calls: provinces load first, each province choice fills the city spinner from a
 * one-province cache or a fresh fetch, and each city choice fills the district spinner from that
 * cache. receiveAreaHandler selects the entries that match the address's stored area names, one
 * level at a time. Saving runs the validators in order, and they store the trimmed input that
 * requestShippingAddressModify sends; both saving and deleting finish with a result code telling
 * the caller whether its selected address was affected.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.util.ShippAddressUtil;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.AddressCityInfo;
import com.bellelor.lib.entity.myaccount.AddressCityListInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceListInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * Modify Shipping Address Activity
 * 
 *
 */
public class ShippingAddressModify extends BaseActivity {
	
	/**
	 * Text inputs prefilled from mShippingAddressInfo in init. The validators read and trim them
	 * into the matching String fields further down.
	 */
	private EditText mShippingAddressContactEditText;
	private EditText mShippingAddressPhoneEditText;
	private EditText mShippingAddressCellPhoneEditText;
	private EditText mShippingAddressZipCodeEditText;
	private EditText mShippingAddressDetailAddressEditText;
	/**
	 * Cascading area pickers. Each starts with a one-entry placeholder adapter from init and is
	 * refilled when the level above is chosen.
	 */
	private Spinner mShippingAddressPrivinceSpinner;
	private Spinner mShippingAddressCitySpinner;
	private Spinner mShippingAddressDistrictSpinner;
	
	private Context mContext;
	/**
	 * Customer id taken from the account manager at creation and sent with both the update and the
	 * remove call.
	 */
	private String mCustomerId;
	/**
	 * Address being edited, taken from the intent extras. It supplies the sysNo sent to the
	 * service and the space-separated receive area names that setReceiveArea matches.
	 */
	private ShippingAddressInfo mShippingAddressInfo;
	/**
	 * Last fetched province list; setPrivinceData builds the province spinner entries and the
	 * name-to-id map from it.
	 */
	private AddressProvinceListInfo mShippingAddressProvinceInfoList;
	/**
	 * Names currently shown by each spinner. The city and district lists put the placeholder
	 * first, so index 0 is never a real area. receiveAreaHandler reads these fields when a message
	 * is handled, not when it is sent.
	 */
	private List<String> mShippingAddressProvinceList;
	private List<String> mShippingAddressCityList;
    private List<String> mShippingAddressDistrictList;
	/**
	 * Name-to-id lookups for each level, keyed by the displayed name. When a name appears twice,
	 * the id of the last entry put wins.
	 */
	private HashMap<String, Integer> mShippingAddressProvinceMap;
	private HashMap<String, Integer> mShippingAddressCityMap;
	private HashMap<String, Integer> mShippingAddressDistrictMap;
	private CheckBox mIsDefaultShippingAddressCheckbox;
	private ArrayAdapter<String> mShippingAddressPrivinceAdapter;
	private ArrayAdapter<String> mShippingAddressCityAdapter;
	private ArrayAdapter<String> mShippingAddressDistrictAdapter;

	/**
	 * Caches filled by getAddressArea and emptied before each fill, so at any time they hold the
	 * cities and districts of only the latest fetched province.
	 */
	private ProvinceCityMap mProvinceCityMap;
	private CityDistrictMap mCityDistrictMap;
	
	
	/**
	 * Trimmed inputs written by the validators. requestShippingAddressModify reads them, so it may
	 * only run after every validator has run in the same button press.
	 */
	private String mShippingAddressContact;
	private String mShippingAddressPhone;
	private String mShippingAddressCellPhone;
	private String mShippingAddressZipCode;
	private String mShippingAddressDetailAddress;
	/**
	 * Id of the chosen province, set by the province listener and read by getAddressArea's service
	 * call.
	 */
	private int mShippingAddressProvinceCode;
    /**
     * District id set by isShippingAddressDistrictValid, or 0 when the placeholder is chosen; sent
     * as the address area id.
     */
    private int mShippingAddressAreaId;
	
	/**
	 * Id of the caller's selected address. When the edited or removed address has this id, the
	 * result is RESULT_OK carrying the id back; otherwise it is RESULT_FIRST_USER.
	 */
	private int mCurrentSelectedShippingAddressID;
	
	/**
	 * Mirrors the checkbox through CheckBoxListener. Only a true value sets isDefault to 1 on the
	 * update.
	 */
	private boolean mIsDefaultShippingAddress;
    
    /**
     * One progress dialog shared by all requests. Each request replaces it, and the result and
     * error paths dismiss whichever one is current.
     */
    private ProgressDialog dialog = null;
    
    /**
     * Message codes for receiveAreaHandler. They are also passed to setReceiveArea as areaType, to
     * pick which token of the receive area it matches.
     */
    private static final int MSG_ADDRESS_PROVINCE = 1;
    private static final int MSG_ADDRESS_CITY = 2;
    private static final int MSG_ADDRESS_DISTRICT = 3;
    
    /**
     * Handler built with the activity, so its messages run on the thread that created the
     * activity. Each message selects the stored area name in one spinner, using the list field
     * current when the message is handled.
     */
    Handler receiveAreaHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADDRESS_PROVINCE:
                    setReceiveArea(mShippingAddressPrivinceSpinner, mShippingAddressProvinceList, MSG_ADDRESS_PROVINCE);
                    break;
                case MSG_ADDRESS_CITY:
                    setReceiveArea(mShippingAddressCitySpinner, mShippingAddressCityList, MSG_ADDRESS_CITY);
                    break;
                case MSG_ADDRESS_DISTRICT:
                    setReceiveArea(mShippingAddressDistrictSpinner, mShippingAddressDistrictList, MSG_ADDRESS_DISTRICT);
                    break;
                default:
                    break;
            }
        };
    };
	
	/**
	 * Order matters here. The layout must be set before init looks up views, and
	 * mShippingAddressInfo must be read before init prefills from it. init installs placeholder
	 * adapters and the caches before requestProvinceList's result replaces the province data. The
	 * intent must carry both extras.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("修改收货地址");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		setContentView(R.layout.layout_add_shippingaddress);
		mContext = this;
		mCustomerId = CustomerAccountManager.getInstance().getCustomer().getId();
		mShippingAddressInfo = (ShippingAddressInfo) getIntent().getExtras().getSerializable("activity.myaccount.ShippingAddressInfo");
		mCurrentSelectedShippingAddressID = getIntent().getExtras().getInt("RESULT_SHIPPINGADDRESS_ID");
		init();
        requestProvinceList();
		sendTechnicalPropertiesTag();
	}
	
	/**
	 * Adds a single always-shown action item titled 修改; onOptionsItemSelected dispatches on that
	 * exact title.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("修改")
			.setIcon(R.drawable.ic_menu_ok)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	/**
	 * Dispatches first by item title, then by the Up id. For save, the validators run in a fixed
	 * order and only the first failure is reported, with focus moved to that field; the tracking
	 * tag is sent after every save press, whether it passed or not. Delete asks for confirmation
	 * first, and Up asks the same exit question as Back. The method always returns true, so the
	 * press counts as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if("修改".equals(item.getTitle())) {
		    // Each validator also stores the trimmed value, and isShippingAddressDistrictValid
		    // sets mShippingAddressAreaId. This else-if chain therefore reaches
		    // requestShippingAddressModify only after all of them have run.
		    if(!isShippingAddressContactValid()) {
		    	mShippingAddressContactEditText.setError("请输入姓名");
                // Clearing the field after setError removes whitespace-only input that failed the
                // trimmed check.
                mShippingAddressContactEditText.setText(null);
		        mShippingAddressContactEditText.requestFocus();
		    } else if(!isShippingAddressPhoneValid()) {
		    	mShippingAddressPhoneEditText.setError("请输入电话号码");
                mShippingAddressPhoneEditText.setText(null);
		        mShippingAddressPhoneEditText.requestFocus();
		    } else if(!isShippingAddressCellPhoneValid()) {
		        // The cell phone text is kept rather than cleared, so the user can correct a
		        // number that failed the format check.
		        mShippingAddressCellPhoneEditText.setError("请输入有效的手机号码");
		        mShippingAddressCellPhoneEditText.requestFocus();
		    } else if(!isShippingAddresProviceValid()) {
		    	NeweggToast.show(mContext, "请选择省份或直辖市");
		    	mShippingAddressPrivinceSpinner.requestFocus();
		    } else if(!isShippingAddressCityValid()) {
		    	NeweggToast.show(mContext, "请选择城市");
		    	mShippingAddressCitySpinner.requestFocus();
		    } else if(!isShippingAddressDistrictValid()) {
		    	NeweggToast.show(mContext, "请选择区县");
		    	mShippingAddressDistrictSpinner.requestFocus();
		    } else if(!isShippingAddressDetailAddressValid()) {
		    	mShippingAddressDetailAddressEditText.setError("请输入详细收货地址");
		    	mShippingAddressDetailAddressEditText.setText(null);
		    	mShippingAddressDetailAddressEditText.requestFocus();
		    } else if(!isShippingAddressZipCodeValid()) {
		    	mShippingAddressZipCodeEditText.setError("请输入邮编");
                mShippingAddressZipCodeEditText.setText(null);
		        mShippingAddressZipCodeEditText.requestFocus();
		    } else {
	            // Reached only when every validator above returned true.
	            requestShippingAddressModify();
	        }
			sendTechnicalEditShippingAddress();
		} else if("删除".equals(item.getTitle())){
			DialogUtil.getConfirmAlertDialog(
					ShippingAddressModify.this, "提示信息", "确认删除该地址吗?", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removes by the sysNo of the edited address. removeShippingAddress
							// compares that id with mCurrentSelectedShippingAddressID to choose
							// the result code.
							removeShippingAddress(mShippingAddressInfo.getSysNo());
							sendTechnicalDeleteShippingAddress();
						}
					}
			).show();
		}else if(item.getItemId() ==  android.R.id.home){
			this.exitDialogPrompt();
		}
		return true;
	}
	
    /**
     * Confirmation before leaving the page. 是 sets RESULT_CANCELED and finishes; 否 only closes the
     * dialog and leaves the edits in place.
     */
    private void exitDialogPrompt(){
        DialogUtil
        .getAlertDialog(
                ShippingAddressModify.this,
                "温馨提示",
                "您确认退出 修改收货地址 页面吗?",
                "是",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ShippingAddressModify.this.setResult(RESULT_CANCELED);
                        finish();
                    }
                },
                "否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        )
        .show();
    }

    /**
     * Back does not finish directly; it goes through the same prompt as Up.
     */
    @Override
    public void onBackPressed() {
        exitDialogPrompt();
    }
    
    /**
     * Page-view tag sent once from onCreate, carrying this page's page and category ids.
     */
    private void sendTechnicalPropertiesTag(){
        TechnicalPropertiesTag techTag = 
            new TechnicalPropertiesTag("Https");
      techTag.setPageID("ADEditShippingAddress");
      techTag.setCategoryID("ADAddresBook");
      techTag.sendTagRequest();
      
    }
   
    /**
     * Shows the progress dialog and fetches provinces. On a non-null result with a list, it stores
     * the result, rebuilds the province spinner, attaches the province listener, then queues
     * MSG_ADDRESS_PROVINCE so the stored province gets selected. That selection fires the
     * listener, which starts the city load. A null result only dismisses the dialog.
     */
    private void requestProvinceList() {
        dialog = DialogUtil.getProgressDialog(this, "正在载入...");
        dialog.show();

        //页面加载时请求省份列表
       
        new WebServiceAsyncTask<AddressProvinceListInfo>(this){
            @Override
            protected AddressProvinceListInfo callService() throws JsonParseException, IOException, WebException {
                AddressProvinceListInfo addressProvinceListInfo = null;
                CommonService service = new CommonService();
                try {
                    addressProvinceListInfo = service.getProvinceList();
                } catch (ServiceException e) {
                    handleServiceError();
                    e.printStackTrace();
                }
                return addressProvinceListInfo;
            }
            @Override
            protected void runWithResult(AddressProvinceListInfo result) throws Exception {
                if(dialog != null) {
                    dialog.dismiss();
                }
                if(result != null && result.getAddressProvinceInfolist() != null ) {
                    mShippingAddressProvinceInfoList = result;
                    // The adapter is installed before the listener, and the selection is queued
                    // through the handler. The listener then reacts to the selection of the stored
                    // province on the real list.
                    setPrivinceData();
                    setPrivinceEvent();
                    receiveAreaHandler.sendEmptyMessage(MSG_ADDRESS_PROVINCE);
                }
                
            }
            @Override
            public void onError(String errorMsg) {
                NeweggToast.show(ShippingAddressModify.this, errorMsg);
                if(dialog != null) {
                    dialog.dismiss();
                }
                hideKeyBoard();
            }
            
        }.execute();
    }
    
    /**
     * Called from the callService bodies, so it posts to the UI thread before dismissing the
     * dialog and showing the IO error string.
     */
    protected void handleServiceError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(dialog != null) {
                    dialog.dismiss();
                }
                NeweggToast.show(mContext,getResources().getString(R.string.web_io_error_message));
            }
        });
    }

    /**
     * Rebuilds the province list and map in the order the service returned them. Unlike the city
     * and district lists, it adds no placeholder, so once this runs the first province entry is a
     * real province.
     */
    private void setPrivinceData() {
        mShippingAddressProvinceMap = new HashMap<String, Integer>();
        mShippingAddressProvinceList = new ArrayList<String>();
        for(AddressProvinceInfo addressProvinceInfo : mShippingAddressProvinceInfoList.getAddressProvinceInfolist()) {
            mShippingAddressProvinceList.add(addressProvinceInfo.getProvinceName());
            mShippingAddressProvinceMap.put(addressProvinceInfo.getProvinceName(), addressProvinceInfo.getProvinceId());
        }

        mShippingAddressPrivinceAdapter =
            new ArrayAdapter<String>(ShippingAddressModify.this, R.layout.shippingaddress_spinner_cell, mShippingAddressProvinceList);
        mShippingAddressPrivinceAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
        mShippingAddressPrivinceSpinner.setAdapter(mShippingAddressPrivinceAdapter);
    }
    
    /**
     * Splits the stored receive area on single spaces and takes token 0, 1 or 2 for province, city
     * or district, according to areaType; for "P C D" with MSG_ADDRESS_CITY it looks for "C". The
     * first list entry equal to that token is selected. If none matches, the spinner keeps its
     * current selection, and nothing happens while the list is still null.
     */
    private void setReceiveArea(Spinner areaSpinner, List<String> receiveAreaList, int areaType) {
        if(mShippingAddressInfo != null && receiveAreaList != null) {
            String strs[]= mShippingAddressInfo.getReceiveArea().split(" ");
            if(areaType == MSG_ADDRESS_PROVINCE) {
                for(int index = 0; index < receiveAreaList.size(); index++) {
                    if(strs[0].equals(receiveAreaList.get(index))) {
                        // A changed selection notifies the spinner's OnItemSelectedListener, which
                        // is what fills the next level down.
                        areaSpinner.setSelection(index, true);
                        break;
                    }
                }
            }
            if(areaType == MSG_ADDRESS_CITY) {
                for(int index = 0; index < receiveAreaList.size(); index++) {
                    if(strs[1].equals(receiveAreaList.get(index))) {
                        areaSpinner.setSelection(index, true);
                        break;
                    }
                }
            }
            if(areaType == MSG_ADDRESS_DISTRICT) { 
                for(int index = 0; index < receiveAreaList.size(); index++) {
                    if(strs[2].equals(receiveAreaList.get(index))) {
                        areaSpinner.setSelection(index, true);
                        break;
                    }
                }
            }
            areaSpinner.invalidate();
        }
    }

    /**
     * Installs the province listener. On a real province it looks up the id; if the cache already
     * holds that province, it rebuilds the city spinner from the cached cities, placeholder first,
     * without a request. Otherwise getAddressArea fetches and refills. The placeholder case only
     * replaces the city list field and leaves the city spinner's adapter as it is.
     */
    public void setPrivinceEvent() {
    	mShippingAddressPrivinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String provinceKey = parent.getSelectedItem().toString();
				if (provinceKey.equals("请选择")) {
					mShippingAddressCityList = new ArrayList<String>();
					mShippingAddressCityList.add("请选择");
				} else {
					// Looks up the id by displayed name. The map was built from the same list the
					// province spinner shows.
					mShippingAddressProvinceCode = mShippingAddressProvinceMap.get(provinceKey);
					if(mProvinceCityMap.getCities(mShippingAddressProvinceCode) != null) {
					    List<City> citys = mProvinceCityMap.getCities(mShippingAddressProvinceCode);
					    mShippingAddressCityList = new ArrayList<String>();
	                    mShippingAddressCityList.add("请选择");
	                    mShippingAddressCityMap = new HashMap<String, Integer>();
					    for(City city : citys) {
					        mShippingAddressCityList.add(city.getCityName());
	                        mShippingAddressCityMap.put(city.getCityName(), city.getCityID());
					    }
					    mShippingAddressCityAdapter =
	                        new ArrayAdapter<String>(mContext, R.layout.shippingaddress_spinner_cell, mShippingAddressCityList);
	                    mShippingAddressCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
	                    mShippingAddressCitySpinner.setAdapter(mShippingAddressCityAdapter);
	                    // Registering again replaces the city spinner's previous listener; it does
	                    // not add a second one.
	                    setCityEvent();
					    return;
					} else {
					    getAddressArea();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
    	});
    }
    
    /**
     * Fetches city rows for mShippingAddressProvinceCode. Each row carries one city and one town,
     * so a city with three towns arrives as three rows. The rows feed both caches, and the city
     * list is built from the de-duplicated cache. An empty or null result leaves the spinners and
     * caches unchanged.
     */
    private void getAddressArea() {
        new WebServiceAsyncTask<AddressCityListInfo>(ShippingAddressModify.this) {
            
            @Override
            protected AddressCityListInfo callService() throws JsonParseException, IOException,
                    WebException {
                AddressCityListInfo addressCityListInfo = null;
                CommonService service = new CommonService();
                try {
                    addressCityListInfo = service.getCityList(mShippingAddressProvinceCode);
                } catch (ServiceException e) {
                    handleServiceError();
                    e.printStackTrace();
                }
                return addressCityListInfo;
            }

            @Override
            protected void runWithResult(AddressCityListInfo result) {
                if(result != null && result.getAddressCityInfoList() != null && result.getAddressCityInfoList().size() > 0) {
                    // Both caches are emptied first, so afterwards they hold only this province.
                    mProvinceCityMap.clear();
                    mCityDistrictMap.clear();
                    List<AddressCityInfo> addressCityInfoList = result.getAddressCityInfoList();
                    
                    mShippingAddressCityList = new ArrayList<String>();
                    mShippingAddressCityList.add("请选择");
                    mShippingAddressCityMap = new HashMap<String, Integer>();
                    for(AddressCityInfo city : addressCityInfoList) {
                        // Repeated rows for the same city put the same name-id pair again, so the
                        // map ends with one entry per city name.
                        mShippingAddressCityMap.put(city.getCityName(), city.getCityId());
                        // ProvinceCityMap.add skips a city id it already lists. For example, rows
                        // (city 10, town 101) and (city 10, town 102) give one city 10 in the
                        // province cache but two districts under city 10.
                        mProvinceCityMap.add(mShippingAddressProvinceCode, city.getCityId(), city.getCityName());
                        mCityDistrictMap.add(city.getCityId(), city.getTownId(), city.getTownName());
                    }
                    if(mProvinceCityMap.getCities(mShippingAddressProvinceCode) != null) {
                        List<City> cities = mProvinceCityMap.getCities(mShippingAddressProvinceCode);
                        for(City city : cities) {
                            mShippingAddressCityList.add(city.getCityName());
                        }
                    }
                   
                    mShippingAddressCityAdapter =
                    new ArrayAdapter<String>(mContext, R.layout.shippingaddress_spinner_cell, mShippingAddressCityList);
                    mShippingAddressCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
                    mShippingAddressCitySpinner.setAdapter(mShippingAddressCityAdapter);
                    setCityEvent();
                    // City selection is queued at once. District selection waits 1500 ms so that
                    // the city listener, fired by that selection, has already replaced
                    // mShippingAddressDistrictList and the district adapter. The handler reads the
                    // field when it runs, so an earlier run would search the old list.
                    receiveAreaHandler.sendEmptyMessage(MSG_ADDRESS_CITY);
                    receiveAreaHandler.sendEmptyMessageDelayed(MSG_ADDRESS_DISTRICT, 1500);
                }
            }
        }.execute();
        
    }
    
    /**
     * Installs the city listener. The placeholder resets the district list to only the
     * placeholder, and a real city rebuilds it from the district cache. The adapter is always
     * rebuilt from whatever mShippingAddressDistrictList holds, so a city missing from the cache
     * leaves the previous district list showing.
     */
    private void setCityEvent() {
        mShippingAddressCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String cityKey = parent.getSelectedItem().toString();
                if (cityKey.equals("请选择")) {
                    mShippingAddressDistrictList = new ArrayList<String>();
                    mShippingAddressDistrictList.add("请选择");
                } else {
                    int cityId = mShippingAddressCityMap.get(cityKey);
                    if(mCityDistrictMap.getDistricts(cityId) != null) {
                        List<District> districts = mCityDistrictMap.getDistricts(cityId);
                        mShippingAddressDistrictList = new ArrayList<String>();
                        mShippingAddressDistrictList.add("请选择");
                        mShippingAddressDistrictMap = new HashMap<String, Integer>();
                        for(District district : districts) {
                            mShippingAddressDistrictList.add(district.getDistrictName());
                            mShippingAddressDistrictMap.put(district.getDistrictName(), district.getDistrictID());
                        }
                    }
                }
                mShippingAddressDistrictAdapter =
                    new ArrayAdapter<String>(mContext, R.layout.shippingaddress_spinner_cell, mShippingAddressDistrictList);
                mShippingAddressDistrictAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
                mShippingAddressDistrictSpinner.setAdapter(mShippingAddressDistrictAdapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    
	/**
	 * Stores the trimmed contact name for the update; passes when StringUtil.isEmpty does not
	 * reject it.
	 */
	private boolean isShippingAddressContactValid() {
		mShippingAddressContact = mShippingAddressContactEditText.getText().toString().trim();
		return null != mShippingAddressContact && !StringUtil.isEmpty(mShippingAddressContact);
	}
	
	private boolean isShippingAddressPhoneValid() {
	    mShippingAddressPhone = mShippingAddressPhoneEditText.getText().toString().trim();
		return null != mShippingAddressPhone && !StringUtil.isEmpty(mShippingAddressPhone);
	}
	
	/**
	 * The cell phone is optional: empty input passes, and non-empty input must satisfy
	 * ShippAddressUtil.isTelePhoneNumber.
	 */
	private boolean isShippingAddressCellPhoneValid() {
	    mShippingAddressCellPhone = mShippingAddressCellPhoneEditText.getText().toString().trim();
		return null == mShippingAddressCellPhone 
					|| StringUtil.isEmpty(mShippingAddressCellPhone)
					|| (null != mShippingAddressCellPhone 
							&& !StringUtil.isEmpty(mShippingAddressCellPhone)
							&& ShippAddressUtil.isTelePhoneNumber(mShippingAddressCellPhone));
	}
	
	/**
	 * The placeholder is recognised by its displayed text, so any entry other than 请选择 counts as
	 * chosen.
	 */
	private boolean isShippingAddresProviceValid() {
	    return !(mShippingAddressPrivinceSpinner.getSelectedItem().toString().equals("请选择"));
	}
	
	private boolean isShippingAddressCityValid() {
	    return !(mShippingAddressCitySpinner.getSelectedItem().toString().equals("请选择"));
	}
	
	/**
	 * As a side effect, sets mShippingAddressAreaId from the district map by displayed name, or to
	 * 0 for the placeholder. This must run before requestShippingAddressModify reads the id.
	 */
	private boolean isShippingAddressDistrictValid() {
	    if(mShippingAddressDistrictSpinner.getSelectedItem().toString().equals("请选择")) {
	        mShippingAddressAreaId = 0;
	    } else {
            mShippingAddressAreaId = mShippingAddressDistrictMap.get(mShippingAddressDistrictSpinner.getSelectedItem());
	    }
        return !(mShippingAddressDistrictSpinner.getSelectedItem().toString().equals("请选择"));
	}
	
	private boolean isShippingAddressDetailAddressValid() {
	    mShippingAddressDetailAddress = mShippingAddressDetailAddressEditText.getText().toString().trim();
	    return null != mShippingAddressDetailAddress && !StringUtil.isEmpty(mShippingAddressDetailAddress);
	}
	
	private boolean isShippingAddressZipCodeValid() {
	    mShippingAddressZipCode = mShippingAddressZipCodeEditText.getText().toString().trim();
	    return null != mShippingAddressZipCode && !StringUtil.isEmpty(mShippingAddressZipCode);
	}
	
	/**
	 * Binds the views and prefills the text fields and checkbox from mShippingAddressInfo, so that
	 * field must already be set. It creates both caches and gives each spinner a one-entry
	 * placeholder adapter, so getSelectedItem has an item before any area data arrives.
	 */
	public void init() {
		mShippingAddressPrivinceSpinner = (Spinner) findViewById(R.id.txt_province);
		mShippingAddressCitySpinner = (Spinner) findViewById(R.id.txt_city);
		mShippingAddressDistrictSpinner = (Spinner) findViewById(R.id.txt_district);
		mShippingAddressContactEditText = (EditText) findViewById(R.id.txt_name);
		mShippingAddressContactEditText.requestFocus();
		mShippingAddressContactEditText.setText(mShippingAddressInfo.getContact());
		
		mShippingAddressPhoneEditText = (EditText) findViewById(R.id.txt_telephone_number);
		mShippingAddressPhoneEditText.setText(mShippingAddressInfo.getPhone());
		
		mShippingAddressCellPhoneEditText = (EditText) findViewById(R.id.txt_cellphone);
		mShippingAddressCellPhoneEditText.setText(mShippingAddressInfo.getCellPhone());
		
		mShippingAddressZipCodeEditText = (EditText) findViewById(R.id.txt_zipcode);
		mShippingAddressZipCodeEditText.setText(mShippingAddressInfo.getZipCode());
		
		mShippingAddressDetailAddressEditText = (EditText) findViewById(R.id.txt_detailAddress);
		mShippingAddressDetailAddressEditText.setText(mShippingAddressInfo.getAddress());
		
		mIsDefaultShippingAddressCheckbox = (CheckBox) this.findViewById(R.id.txt_checkbox);
		// Only the value 1 means default; any other value leaves the checkbox unchecked.
		mIsDefaultShippingAddress = 1 == mShippingAddressInfo.getIsDefault()? true : false;
		mIsDefaultShippingAddressCheckbox.setChecked(mIsDefaultShippingAddress);
		mIsDefaultShippingAddressCheckbox.setOnCheckedChangeListener(new CheckBoxListener());
		
		// Spinner style
		
		mProvinceCityMap = new ProvinceCityMap();
	    mCityDistrictMap = new CityDistrictMap();
        List<String> shippingAddressProvinceList = new ArrayList<String>();
        shippingAddressProvinceList.add("请选择");
        mShippingAddressPrivinceAdapter =
            new ArrayAdapter<String>(ShippingAddressModify.this, R.layout.shippingaddress_spinner_cell, shippingAddressProvinceList);
        mShippingAddressPrivinceAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
        mShippingAddressPrivinceSpinner.setAdapter(mShippingAddressPrivinceAdapter);
        mShippingAddressPrivinceSpinner.setPrompt("省份");
            
        List<String> shippingAddressCityList = new ArrayList<String>();
        shippingAddressCityList.add("请选择");
        mShippingAddressCityAdapter =
            new ArrayAdapter<String>(ShippingAddressModify.this, R.layout.shippingaddress_spinner_cell, shippingAddressCityList);
        mShippingAddressCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
        mShippingAddressCitySpinner.setAdapter(mShippingAddressCityAdapter);
        mShippingAddressCitySpinner.setPrompt("城市");
        
        List<String> shippingAddressDistrictList = new ArrayList<String>();
        shippingAddressDistrictList.add("请选择");
        mShippingAddressDistrictAdapter =
            new ArrayAdapter<String>(ShippingAddressModify.this, R.layout.shippingaddress_spinner_cell, shippingAddressDistrictList);
        mShippingAddressDistrictAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
        mShippingAddressDistrictSpinner.setAdapter(mShippingAddressDistrictAdapter);
        mShippingAddressDistrictSpinner.setPrompt("区县");
	}
	
	/**
	 * Deletes the address with the given id for mCustomerId behind the progress dialog. On a
	 * success status it sets RESULT_OK with the id when that id is the caller's selected address,
	 * otherwise RESULT_FIRST_USER, and finishes. Any other status shows the service description,
	 * and a null result only closes the dialog.
	 */
	public void removeShippingAddress(final int transactionNumber) {
	    
	    dialog = DialogUtil.getProgressDialog(ShippingAddressModify.this, "正在载入...");
	    dialog.show();
	    /**
	     * async task method
	     */
	    new WebServiceAsyncTask<CommonResultInfo>(ShippingAddressModify.this){

            @Override
            protected CommonResultInfo callService() throws IOException, JsonParseException, WebException {
                MyAccountService service = new MyAccountService();
                CommonResultInfo resultInfo = null;
                try {
                    resultInfo = service.removeShippingAddress(mCustomerId, transactionNumber);
                } catch (ServiceException e) {
                    handleServiceError();
                    e.printStackTrace();
                }
                return resultInfo;
            }

            @Override
            protected void runWithResult(CommonResultInfo result) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                if (result != null && result.getStatus() == AppConstant.STATUS_SUCCESS) {
                    if(transactionNumber == mCurrentSelectedShippingAddressID) {
                        Intent data = new Intent();
                        data.putExtra("RESULT_SHIPPINGADDRESS_ID", mCurrentSelectedShippingAddressID);
                        setResult(RESULT_OK, data);
                    } else {
                        setResult(RESULT_FIRST_USER); 
                    }
                    finish();
                } else if (result != null) {
                    NeweggToast.show(ShippingAddressModify.this, result.getDescription());
                }
            }
            
            @Override
            public void onError(String errorMsg) {
                NeweggToast.show(ShippingAddressModify.this, errorMsg);
                if(dialog != null) {
                    dialog.dismiss();
                }
                hideKeyBoard();
            }
	    }.execute();
	}
	
	/**
	 * Keeps mIsDefaultShippingAddress in step with the checkbox, so the save reads the latest
	 * state.
	 */
	private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if (isChecked) {
				mIsDefaultShippingAddress = true;
			} else {
				mIsDefaultShippingAddress = false;
			}
		}
	}
	
	
	/**
	 * Builds a fresh ShippingAddressInfo from the values the validators stored plus the original
	 * sysNo, which identifies the record to update. On success it shows a saved toast and sets the
	 * same result codes as removal, comparing the original sysNo with the caller's selected id,
	 * then finishes. A failed status shows the service description and stays on the page.
	 */
	private void requestShippingAddressModify() {
	    dialog = DialogUtil.getProgressDialog(this, "正在载入...");
        dialog.show();
        final ShippingAddressInfo shippingAddress = new ShippingAddressInfo();
        shippingAddress.setSysNo(mShippingAddressInfo.getSysNo());
        shippingAddress.setContact(mShippingAddressContact);
        shippingAddress.setPhone(mShippingAddressPhone);
        shippingAddress.setCellPhone(mShippingAddressCellPhone);
        shippingAddress.setZipCode(mShippingAddressZipCode);
        shippingAddress.setAddress(mShippingAddressDetailAddress);
        shippingAddress.setAddressAreaID(mShippingAddressAreaId);
        // When the box is unchecked, isDefault is left at the new object's initial value rather
        // than set explicitly.
        if(mIsDefaultShippingAddress) {
            shippingAddress.setIsDefault(1);
        }
        
        new WebServiceAsyncTask<CommonResultInfo>(this){

            @Override
            protected CommonResultInfo callService() throws JsonParseException, IOException, WebException {
                CommonResultInfo resultInfo = null;
                MyAccountService service = new MyAccountService();
                try {
                    resultInfo = service.updateShippingAddress(mCustomerId, shippingAddress);
                } catch (ServiceException e) {
                    handleServiceError();
                    e.printStackTrace();
                }
                return resultInfo;
            }

            @Override
            protected void runWithResult(CommonResultInfo result) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                hideKeyBoard();
                if (result != null) {
                    if(result.getStatus() == AppConstant.STATUS_SUCCESS) {
                        NeweggToast.show(ShippingAddressModify.this, "收货地址已经保存成功");
                        if(mShippingAddressInfo.getSysNo() == mCurrentSelectedShippingAddressID) {
                            Intent data = new Intent();
                            data.putExtra("RESULT_SHIPPINGADDRESS_ID", mCurrentSelectedShippingAddressID);
                            setResult(RESULT_OK, data);
                        } else {
                            setResult(RESULT_FIRST_USER); 
                        }
                    	finish();
                    } else {
                        NeweggToast.show(ShippingAddressModify.this, result.getDescription());
                    }
                }
            }
            
            @Override
            public void onError(String errorMsg) {
                NeweggToast.show(ShippingAddressModify.this, errorMsg);
                if(dialog != null) {
                    dialog.dismiss();
                }
                hideKeyBoard();
            }
        }.execute();
	}
	
	/**
	 * Hides the soft keyboard using the focused view's window token; does nothing when no view has
	 * focus.
	 */
	private void hideKeyBoard() {
	    if(null != getCurrentFocus())
	    {
	        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(((ShippingAddressModify.this).getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
	/**
	 * Releasing Enter while the zip code field has focus hides the keyboard. The event is always
	 * passed on to the superclass.
	 */
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if(getCurrentFocus() != null && getCurrentFocus().getId() == R.id.txt_zipcode) {
                hideKeyBoard();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
	
	/**
	 * Tracking tag sent after each save press.
	 */
	private void sendTechnicalEditShippingAddress() {
		TechnicalPropertiesTag techTag =
			new TechnicalPropertiesTag("Http");
	  	techTag.setPageID("ADEditShippingAddress");
	  	techTag.setCategoryID("ADCheckout");
	  	techTag.sendTagRequest();
	}
	
	/**
	 * Tracking tag sent after a confirmed delete.
	 */
	private void sendTechnicalDeleteShippingAddress() {
		TechnicalPropertiesTag techTag =
			new TechnicalPropertiesTag("Http");
	  	techTag.setPageID("ADDeleteShippingAddress");
	  	techTag.setCategoryID("ADCheckout");
	  	techTag.sendTagRequest();
	}
	
	/**
	 * Maps a province id to its cities. Keys are temporary Province objects compared by id only,
	 * so a new Province with the same id finds the stored entry.
	 */
	private class ProvinceCityMap {
        private HashMap<Province, List<City>> map;
        
        private ProvinceCityMap() {
            map = new HashMap<Province, List<City>>();
        }
        
        /**
         * Adds a city under a province unless a city with the same id is already listed. Calling
         * add(1, 10, "X") twice leaves one city 10 under province 1.
         */
        private void add(int provinceID, int cityID, String cityName) {
            Province province = new Province();
           
            province.setProvinceID(provinceID);
            
            City city = new City();
            city.setCityID(cityID);
            city.setCityName(cityName);
            
            if(map.containsKey(province)) {
                List<City> citys = map.get(province);
                boolean isExist = false;
                for(City cityItem : citys) {
                    if(cityItem.equals(city)) {
                        isExist = true;
                        break;
                    }
                }
                if(!isExist) {
                    citys.add(city);
                }
            } else {
                List<City> citys = new ArrayList<City>();
                citys.add(city);
                map.put(province, citys);
            }
        }
        
        /**
         * Returns the stored list itself, not a copy, or null when the province has no entry.
         */
        private List<City> getCities(int provinceID) {
            Province province = new Province();
            province.provinceID = provinceID;
            
            return map.containsKey(province) ? map.get(province) : null;
        }
        
        private void clear() {
            map.clear();
        }
    }
	
	/**
	 * Key type whose equality and hash both use only the id, which keeps HashMap lookups
	 * consistent.
	 */
	private final class Province{
        private int provinceID;

        public int getProvinceID() {
            return provinceID;
        }

        public void setProvinceID(int provinceID) {
            this.provinceID = provinceID;
        }
        
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof Province) {
                Province province = (Province)obj;
                return  province.getProvinceID() == this.provinceID;
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            return provinceID;
        }
    }

    /**
     * A city is equal to another by id alone, ignoring the name, and hashes by id. The same id
     * with a different name therefore counts as already present.
     */
    private final class City{
        private int cityID;
        private String cityName;
        
        
        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCityID() {
            return cityID;
        }

        public void setCityID(int cityID) {
            this.cityID = cityID;
        }
        
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof City) {
                City city = (City)obj;
                return  city.getCityID() == this.cityID;
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            return cityID;
        }
    }

    /**
     * Maps a city id to its districts. Unlike ProvinceCityMap.add, add appends every district it
     * is given, with no check for one already listed.
     */
    private class CityDistrictMap {
        private HashMap<City, List<District>> map;
        
        private CityDistrictMap() {
            map = new HashMap<City, List<District>>();
        }
        
        private void add(int cityID, int districtID, String districtName) {
            City city = new City();
            city.setCityID(cityID);
            
            District cistrict = new District();
            cistrict.setDistrictID(districtID);
            cistrict.setDistrictName(districtName);
            if(map.containsKey(city)) {
                List<District> districts = map.get(city);
                districts.add(cistrict);
            } else {
                List<District> districts = new ArrayList<District>();
                districts.add(cistrict);
                map.put(city, districts);
            }
           
        }
        
        /**
         * Returns the stored list for that city id, or null when the city has no entry.
         */
        private List<District> getDistricts(int cityID) {
            City city = new City();
            city.setCityID(cityID);
            return map.containsKey(city) ? map.get(city) : null;
        }
        
        private void clear() {
            map.clear();
        }
        
    }
    
    /**
     * A district is equal to another by id alone and hashes by that id.
     */
    private class District {
        private int districtID;
        private String districtName;
        
        
        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getDistrictID() {
            return districtID;
        }

        public void setDistrictID(int districtID) {
            this.districtID = districtID;
        }
        
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof District) {
                District district = (District)obj;
                return  district.getDistrictID() == this.districtID;
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            return districtID;
        }
    }
}
