/*
 * Lets a signed-in customer enter a new shipping address and submit it to the account service. On
 * start it loads provinces into the first spinner. Picking a province fetches that province's city
 * and district rows once, caches them in ProvinceCityMap and CityDistrictMap, and fills the city
 * spinner. Picking a city then fills the district spinner from that cache. Saving runs the field
 * checks in a fixed order, and each check copies its trimmed value into a field; the request is
 * built from those fields only after all checks pass. An extra email field is shown and required
 * only when the page is opened from order preview with a partner login and no stored email.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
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

public class ShippingAddressAdd extends BaseActivity
{
	/**
	 * Read from the launching intent and compared with "OrderPreview". Together with mLoginType it
	 * decides whether the email field is shown, required and sent.
	 */
	private String mPreviousPage = "";
	/**
	 * Partner login type from the CustomerInfo preferences. An empty string turns all email
	 * handling off.
	 */
	private String mLoginType = "";
	private Context mContext;
	private ProvinceCityMap mProvinceCityMap;
	private CityDistrictMap mCityDistrictMap;
	private ArrayAdapter<String> mShippingAddressPrivinceAdapter;
	private ArrayAdapter<String> mShippingAddressCityAdapter;
	private ArrayAdapter<String> mShippingAddressDistrictAdapter;
	private Spinner mShippingAddressPrivinceSpinner;
	private Spinner mShippingAddressCitySpinner;
	private Spinner mShippingAddressDistrictSpinner;
	private EditText mShippingAddressCellPhoneEditText;
	private EditText mShippingAddressPhoneEditText;
	private EditText mShippingAddressContactEditText;
	private EditText mShippingAddressDetailAddressEditText;
	private EditText mShippingAddressZipCodeEditText;
	private EditText mShippingAddressEmailEditText;
	private CheckBox mIsDefaultShippingAddressCheckbox;
	/**
	 * These trimmed values are written by the matching is...Valid methods during validation and
	 * read by requestShippingAddressAdd.
	 */
	private String mShippingAddressContact;
	private String mShippingAddressPhone;
	private String mShippingAddressCellPhone;
	private String mShippingAddressDetailAddress;
	private String mShippingAddressZipCode;
	private String mShippingAddressEmail;
	/**
	 * Set only by isShippingAddressDistrictValid: 0 for the placeholder, otherwise the selected
	 * district's ID.
	 */
	private int mShippingAddressAreaId;
	private boolean mIsDefaultShippingAddress;
	/**
	 * Number of addresses the caller already has. When it is 0, a successful save returns
	 * RESULT_OK with an ID extra instead of RESULT_FIRST_USER.
	 */
	private int mShippingAddressCount;
	/**
	 * Province ID of the latest non-placeholder selection. getAddressArea fetches cities for it
	 * and files them under it.
	 */
	private int mShippingAddressProvinceCode;
	private String mCustomerId;
	private List<String> mShippingAddressProvinceList;
	/**
	 * Name-to-ID lookups that are rebuilt with each list. Because they are keyed by display name,
	 * two entries with the same name keep only the last ID.
	 */
	private HashMap<String, Integer> mShippingAddressProvinceMap;
	private List<String> mShippingAddressCityList;
	private HashMap<String, Integer> mShippingAddressCityMap;
	private List<String> mShippingAddressDistrictList;
	private HashMap<String, Integer> mShippingAddressDistrictMap;
	private AddressProvinceListInfo mShippingAddressProvinceInfoList;
	/**
	 * Shared by the province load and the save request. Each of them replaces it with a new
	 * progress dialog before showing it.
	 */
	private ProgressDialog dialog;
	private LinearLayout mShippingAddressEmailLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle("添加收货地址");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		setContentView(R.layout.layout_add_shippingaddress);
		mContext = this;
		// Assumes a customer is signed in. This ID is sent with the create request.
		mCustomerId = CustomerAccountManager.getInstance().getCustomer().getId();
		// Defaults to 0 when the extra is absent, which selects the RESULT_OK branch after saving.
		mShippingAddressCount = this.getIntent().getIntExtra("activity.myaccount.ShippingAddressInfoCount", 0);
		mPreviousPage = getIntent().getStringExtra("previous activity");
		SharedPreferences sp = getSharedPreferences("CustomerInfo", MODE_PRIVATE);
		mLoginType = sp.getString("login_parter_sites_type", "");
		// init must run after mPreviousPage and mLoginType are read, because it uses them to show
		// or hide the email section. It must also run before requestProvinceList, whose callback
		// binds data to the spinners that init looked up.
		init();
		requestProvinceList();
		sendTechnicalPropertiesTag();
	}
	
	/**发送Coremetrics标签*/
	private void sendTechnicalPropertiesTag()
	{
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
		techTag.setPageID("ADAddShippingAddress");
		techTag.setCategoryID("ADAddresBook");
		techTag.sendTagRequest();
	}

	// 获取省份列表
	private void requestProvinceList()
	{
		dialog = DialogUtil.getProgressDialog(this, "正在载入...");
		dialog.show();
		new WebServiceAsyncTask<AddressProvinceListInfo>(ShippingAddressAdd.this) {
			@Override
			protected AddressProvinceListInfo callService() throws JsonParseException, IOException, WebException
			{
				AddressProvinceListInfo addressProvinceInfoList = null;
				try
				{
					// A ServiceException is printed and swallowed, leaving null, which
					// runWithResult reports as a load failure. Other declared exceptions leave
					// callService.
					addressProvinceInfoList = new CommonService().getProvinceList();
				}
				catch (ServiceException e)
				{
					e.printStackTrace();
				}
				return addressProvinceInfoList;
			}

			@Override
			protected void runWithResult(AddressProvinceListInfo result) throws Exception
			{
				if (dialog != null)
				{
					dialog.dismiss();
				}
				if (result == null)
				{
					NeweggToast.show(ShippingAddressAdd.this, "载入省份失败，请稍后重试");
					return;
				}
				// The list is kept so setPrivinceData can build the spinner. The selection
				// listener is attached only after the data is bound.
				mShippingAddressProvinceInfoList = result;
				setPrivinceData();
				setPrivinceEvent();
			}

			@Override
			public void onError(String errorMsg)
			{
				NeweggToast.show(ShippingAddressAdd.this, errorMsg);
				if (dialog != null)
				{
					dialog.dismiss();
				}
				hideKeyBoard();
			}
		}.execute();
	}

	// 绑定省份数据
	private void setPrivinceData()
	{
		mShippingAddressProvinceMap = new HashMap<String, Integer>();
		mShippingAddressProvinceList = new ArrayList<String>();
		// Unlike the city and district lists, no placeholder is prepended here. With a non-empty
		// result, the selection is therefore always a real province.
		for (AddressProvinceInfo addressProvinceInfo : mShippingAddressProvinceInfoList.getAddressProvinceInfolist())
		{
			mShippingAddressProvinceList.add(addressProvinceInfo.getProvinceName());
			// Keyed by name, so the listener can map the selected text back to its ID.
			mShippingAddressProvinceMap.put(addressProvinceInfo.getProvinceName(), addressProvinceInfo.getProvinceId());
		}
		mShippingAddressPrivinceAdapter = new ArrayAdapter<String>(this, R.layout.shippingaddress_spinner_cell, mShippingAddressProvinceList);
		mShippingAddressPrivinceAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
		mShippingAddressPrivinceSpinner.setAdapter(mShippingAddressPrivinceAdapter);
	}

	// 绑定省份事件
	private void setPrivinceEvent()
	{
		mShippingAddressPrivinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The selected text is compared with the placeholder 请选择 that init put into the
				// first adapter.
				String provinceName = parent.getSelectedItem().toString();
				if (provinceName.equals("请选择"))
				{
					mShippingAddressCityList = new ArrayList<String>();
					mShippingAddressCityList.add("请选择");
				}
				else
				{
					// Unboxing needs the name to be in mShippingAddressProvinceMap, which
					// setPrivinceData filled for every name it listed.
					mShippingAddressProvinceCode = mShippingAddressProvinceMap.get(provinceName);
					boolean isContain = false;
					// The cache only ever holds the last fetched province, because getAddressArea
					// clears it before refilling. Reselecting that province reuses the cache; any
					// other province triggers a fetch.
					if (mProvinceCityMap.getCities(mShippingAddressProvinceCode) != null)
					{
						isContain = true;
					}

					if (isContain)
					{
						List<City> citys = mProvinceCityMap.getCities(mShippingAddressProvinceCode);
						mShippingAddressCityList = new ArrayList<String>();
						mShippingAddressCityList.add("请选择");
						mShippingAddressCityMap = new HashMap<String, Integer>();
						for (City city : citys)
						{
							mShippingAddressCityList.add(city.getCityName());
							mShippingAddressCityMap.put(city.getCityName(), city.getCityID());
						}
						mShippingAddressCityAdapter = new ArrayAdapter<String>(mContext, R.layout.shippingaddress_spinner_cell, mShippingAddressCityList);
						mShippingAddressCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
						mShippingAddressCitySpinner.setAdapter(mShippingAddressCityAdapter);
						setCityEvent();
					}
					else
					{
						getAddressArea();
					}
				}
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
	}

	// 收货人是否有效
	private boolean isShippingAddressContactValid()
	{
		boolean isValid = false;
		// The text is stored even when the check fails. After trimming, input of only spaces
		// becomes empty and fails.
		mShippingAddressContact = mShippingAddressContactEditText.getText().toString().trim();
		if (mShippingAddressContact != null && !StringUtil.isEmpty(mShippingAddressContact))
		{
			isValid = true;
		}
		return isValid;
	}

	// 电话号码是否有效
	private boolean isShippingAddressPhoneValid()
	{
		boolean isValid = false;
		// Same rule as the contact check: the field is required and must be non-blank after
		// trimming, with no format check.
		mShippingAddressPhone = mShippingAddressPhoneEditText.getText().toString().trim();
		if (mShippingAddressPhone != null && !StringUtil.isEmpty(mShippingAddressPhone))
		{
			isValid = true;
		}
		return isValid;
	}

	// 手机号码是否有效
	private boolean isShippingAddressCellPhoneValid()
	{
		boolean isValid = false;
		mShippingAddressCellPhone = mShippingAddressCellPhoneEditText.getText().toString().trim();
		// The cell phone is optional. Blank input passes, while non-blank input must satisfy
		// ShippAddressUtil.isTelePhoneNumber.
		if (mShippingAddressCellPhone == null || StringUtil.isEmpty(mShippingAddressCellPhone))
		{
			isValid = true;
		}
		else if (mShippingAddressCellPhone != null && !StringUtil.isEmpty(mShippingAddressCellPhone) && ShippAddressUtil.isTelePhoneNumber(mShippingAddressCellPhone))
		{
			isValid = true;
		}
		return isValid;
	}

	// 省份是否有效
	private boolean isShippingAddresProviceValid()
	{
		boolean isValid = false;
		// getSelectedItem is the displayed string. The placeholder means nothing has been chosen.
		if (!mShippingAddressPrivinceSpinner.getSelectedItem().toString().equals("请选择"))
		{
			isValid = true;
		}
		return isValid;
	}

	// 城市是否有效
	private boolean isShippingAddressCityValid()
	{
		boolean isValid = false;
		if (!mShippingAddressCitySpinner.getSelectedItem().toString().equals("请选择"))
		{
			isValid = true;
		}
		return isValid;
	}

	// 地区是否有效
	private boolean isShippingAddressDistrictValid()
	{
		boolean isValid = false;
		// Also derives mShippingAddressAreaId as a side effect, so this check must run before a
		// save.
		if (mShippingAddressDistrictSpinner.getSelectedItem().toString().equals("请选择"))
		{
			mShippingAddressAreaId = 0;
		}
		else
		{
			// The map key is the district name that setCityEvent listed, so the selected item
			// finds its ID here.
			mShippingAddressAreaId = mShippingAddressDistrictMap.get(mShippingAddressDistrictSpinner.getSelectedItem());
		}
		if (!mShippingAddressDistrictSpinner.getSelectedItem().toString().equals("请选择"))
		{
			isValid = true;
		}
		return isValid;
	}

	// 详细地址是否有效
	private boolean isShippingAddressDetailAddressValid()
	{
		boolean isValid = false;
		mShippingAddressDetailAddress = mShippingAddressDetailAddressEditText.getText().toString().trim();
		if (mShippingAddressDetailAddress != null && !StringUtil.isEmpty(mShippingAddressDetailAddress))
		{
			isValid = true;
		}
		return isValid;
	}

	// email是否有效
	private boolean isShippingAddresEmailValid()
	{
		boolean isValid = false;
		// Only called from the OrderPreview branches of onOptionsItemSelected, so
		// mShippingAddressEmail stays unset otherwise.
		mShippingAddressEmail = mShippingAddressEmailEditText.getText().toString().trim();
		if (mShippingAddressEmail != null && !StringUtil.isEmpty(mShippingAddressEmail))
		{
			isValid = true;
		}
		return isValid;
	}

	// 邮编是否有效
	private boolean isShippingAddressZipCodeValid()
	{
		boolean isValid = false;
		// The zip code is required and non-blank, with no length or digit check.
		mShippingAddressZipCode = mShippingAddressZipCodeEditText.getText().toString().trim();
		if (mShippingAddressZipCode != null && !StringUtil.isEmpty(mShippingAddressZipCode))
		{
			isValid = true;
		}
		return isValid;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Added without an item ID, so onOptionsItemSelected recognises it by its title.
		menu.add("保存").setIcon(R.drawable.ic_menu_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Checks run in screen order and stop at the first failure, which gets an error or toast
		// and focus. Each passing check has already stored its trimmed value, so
		// requestShippingAddressAdd sees every field only when all checks pass.
		if ("保存".equals(item.getTitle()))
		{
			if (!isShippingAddressContactValid())
			{
				mShippingAddressContactEditText.setError("请输入姓名");
				mShippingAddressContactEditText.setText(null);
				mShippingAddressContactEditText.requestFocus();
			}
			else if (!isShippingAddressPhoneValid())
			{
				mShippingAddressPhoneEditText.setError("请输入电话号码");
				mShippingAddressPhoneEditText.setText(null);
				mShippingAddressPhoneEditText.requestFocus();
			}
			else if (!isShippingAddressCellPhoneValid())
			{
				// Unlike the other text checks, the invalid number is kept in the field so the
				// user can correct it.
				mShippingAddressCellPhoneEditText.setError("请输入有效的手机号码");
				mShippingAddressCellPhoneEditText.requestFocus();
			}
			else if (!isShippingAddresProviceValid())
			{
				NeweggToast.show(mContext, "请选择省份或直辖市");
				mShippingAddressPrivinceSpinner.requestFocus();
			}
			else if (!isShippingAddressCityValid())
			{
				NeweggToast.show(mContext, "请选择城市");
				mShippingAddressCitySpinner.requestFocus();
			}
			else if (!isShippingAddressDistrictValid())
			{
				NeweggToast.show(mContext, "请选择区县");
				mShippingAddressDistrictSpinner.requestFocus();
			}
			else if (!isShippingAddressDetailAddressValid())
			{
				mShippingAddressDetailAddressEditText.setError("请输入详细收货地址");
				mShippingAddressDetailAddressEditText.setText(null);
				mShippingAddressDetailAddressEditText.requestFocus();
			}
			else if (!isShippingAddressZipCodeValid())
			{
				mShippingAddressZipCodeEditText.setError("请输入邮编");
				mShippingAddressZipCodeEditText.setText(null);
				mShippingAddressZipCodeEditText.requestFocus();
			}
			else if ("OrderPreview".equals(mPreviousPage) && !"".equals(mLoginType) && !isShippingAddresEmailValid() && (NeweggApp.instace().getEmail() == null || "".equals(NeweggApp.instace().getEmail())))
			{
				mShippingAddressEmailEditText.setError("请输入Email");
				mShippingAddressEmailEditText.setText(null);
				mShippingAddressEmailEditText.requestFocus();
			}
			else if ("OrderPreview".equals(mPreviousPage) && !"".equals(mLoginType) && !StringUtil.isEMail(mShippingAddressEmailEditText.getText().toString()) && (NeweggApp.instace().getEmail() == null || "".equals(NeweggApp.instace().getEmail())))
			{
				mShippingAddressEmailEditText.setError("Email格式不正确，请重新输入");
				mShippingAddressEmailEditText.setText(null);
				mShippingAddressEmailEditText.requestFocus();
			}
			else
			{
				requestShippingAddressAdd();
			}
			// Sent after every save tap, whether validation passed or not.
			sendTechnicalAddShippingAddress();
		}
		else if (item.getItemId() == android.R.id.home)
		{
			// Up navigation goes through the same confirmation as the back key.
			exitDialogPrompt();
		}
		return true;
	}
	
	/**发送Coremetrics标签*/
	private void sendTechnicalAddShippingAddress()
	{
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADAddShippingAddress");
		techTag.setCategoryID("ADCheckout");
		techTag.sendTagRequest();
	}

	// 获取城市信息
	private void getAddressArea()
	{
		// Has no progress dialog and no onError handler. A ServiceException becomes null and then
		// a toast.
		new WebServiceAsyncTask<AddressCityListInfo>(ShippingAddressAdd.this) {
			@Override
			protected AddressCityListInfo callService() throws JsonParseException, IOException, WebException
			{
				AddressCityListInfo addressCityListInfo = null;
				try
				{
					// Rows are flat city/town pairs: each row carries a city ID and name plus one
					// town ID and name, so a city repeats once for each of its towns.
					addressCityListInfo = new CommonService().getCityList(mShippingAddressProvinceCode);
				}
				catch (ServiceException e)
				{
					e.printStackTrace();
				}
				return addressCityListInfo;
			}

			@Override
			protected void runWithResult(AddressCityListInfo result)
			{
				// A non-null result whose list is empty or null does nothing: there is no toast,
				// and the city spinner keeps its previous adapter.
				if (result != null)
				{
					if (result.getAddressCityInfoList() != null && result.getAddressCityInfoList().size() > 0)
					{
						// Both caches are emptied first, so they only ever describe the province
						// just fetched.
						mProvinceCityMap.clear();
						mCityDistrictMap.clear();
						List<AddressCityInfo> addressCityInfoList = result.getAddressCityInfoList();
						mShippingAddressCityList = new ArrayList<String>();
						mShippingAddressCityList.add("请选择");
						mShippingAddressCityMap = new HashMap<String, Integer>();
						// Example: rows (10,"A",101), (10,"A",102), (11,"B",111) give a province
						// cache of [A/10, B/11], with the repeat dropped by City.equals. The
						// district cache becomes 10→[101,102] and 11→[111], and the city spinner
						// then lists 请选择, A, B.
						for (AddressCityInfo city : addressCityInfoList)
						{
							// Repeated rows overwrite the same name with the same ID.
							mShippingAddressCityMap.put(city.getCityName(), city.getCityId());
							mProvinceCityMap.add(mShippingAddressProvinceCode, city.getCityId(), city.getCityName());
							mCityDistrictMap.add(city.getCityId(), city.getTownId(), city.getTownName());
						}
						boolean isContain = false;
						if (mProvinceCityMap.getCities(mShippingAddressProvinceCode) != null)
						{
							isContain = true;
						}
						if (isContain)
						{
							// Names come from the deduplicated cache, not the raw rows, so each
							// city is listed once.
							List<City> cities = mProvinceCityMap.getCities(mShippingAddressProvinceCode);
							for (City city : cities)
							{
								mShippingAddressCityList.add(city.getCityName());
							}
						}
						mShippingAddressCityAdapter = new ArrayAdapter<String>(mContext, R.layout.shippingaddress_spinner_cell, mShippingAddressCityList);
						mShippingAddressCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
						mShippingAddressCitySpinner.setAdapter(mShippingAddressCityAdapter);
						// init disabled this spinner; it stays enabled from here on.
						mShippingAddressCitySpinner.setEnabled(true);
						setCityEvent();
					}
				}
				else
				{
					NeweggToast.show(ShippingAddressAdd.this, "载入城市失败，请稍后重试");
				}
			}

		}.execute();
	}

	// 绑定城市选择事件
	private void setCityEvent()
	{
		mShippingAddressCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				String cityName = parent.getSelectedItem().toString();
				if (cityName.equals("请选择"))
				{
					mShippingAddressDistrictList = new ArrayList<String>();
					mShippingAddressDistrictList.add("请选择");
				}
				else
				{
					// Unboxing needs the name to be in mShippingAddressCityMap, which holds every
					// city name listed by the current city adapter.
					int cityID = mShippingAddressCityMap.get(cityName);
					boolean isContain = false;
					if (mCityDistrictMap.getDistricts(cityID) != null)
					{
						isContain = true;
					}
					if (isContain)
					{
						List<District> districts = mCityDistrictMap.getDistricts(cityID);
						mShippingAddressDistrictList = new ArrayList<String>();
						mShippingAddressDistrictList.add("请选择");
						mShippingAddressDistrictMap = new HashMap<String, Integer>();
						for (District district : districts)
						{
							mShippingAddressDistrictList.add(district.getDistrictName());
							mShippingAddressDistrictMap.put(district.getDistrictName(), district.getDistrictID());
						}
					}
				}
				// The district adapter is rebuilt and enabled on every city selection, placeholder
				// included, which moves the district selection back to the first entry.
				mShippingAddressDistrictAdapter = new ArrayAdapter<String>(mContext, R.layout.shippingaddress_spinner_cell, mShippingAddressDistrictList);
				mShippingAddressDistrictAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
				mShippingAddressDistrictSpinner.setAdapter(mShippingAddressDistrictAdapter);
				mShippingAddressDistrictSpinner.setEnabled(true);
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
	}

	/**
	 * Looks up the views and gives each spinner a single-placeholder adapter, so 请选择 is selectable
	 * before any data arrives. City and district stay disabled until their lists are loaded.
	 */
	private void init()
	{
		mShippingAddressPrivinceSpinner = (Spinner) findViewById(R.id.txt_province);
		mShippingAddressCitySpinner = (Spinner) findViewById(R.id.txt_city);
		mShippingAddressDistrictSpinner = (Spinner) findViewById(R.id.txt_district);
		mShippingAddressContactEditText = (EditText) findViewById(R.id.txt_name);
		mShippingAddressContactEditText.requestFocus();
		mShippingAddressPhoneEditText = (EditText) findViewById(R.id.txt_telephone_number);
		mShippingAddressCellPhoneEditText = (EditText) findViewById(R.id.txt_cellphone);
		mShippingAddressZipCodeEditText = (EditText) findViewById(R.id.txt_zipcode);
		mShippingAddressDetailAddressEditText = (EditText) findViewById(R.id.txt_detailAddress);
		mShippingAddressEmailEditText = (EditText) findViewById(R.id.txt_email);
		mShippingAddressEmailLayout = (LinearLayout) findViewById(R.id.shipping_address_email_layout);
		// Same condition as the email checks in onOptionsItemSelected; keep the two in step when
		// changing either one.
		if ("OrderPreview".equals(mPreviousPage) && !"".equals(mLoginType) && (NeweggApp.instace().getEmail() == null || "".equals(NeweggApp.instace().getEmail())))
		{
			mShippingAddressEmailLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mShippingAddressEmailLayout.setVisibility(View.GONE);
		}
		mIsDefaultShippingAddressCheckbox = (CheckBox) findViewById(R.id.txt_checkbox);
		mIsDefaultShippingAddressCheckbox.setOnCheckedChangeListener(new CheckBoxListener());
		// The caches are created here, before requestProvinceList can start any callback that uses
		// them.
		mProvinceCityMap = new ProvinceCityMap();
		mCityDistrictMap = new CityDistrictMap();
		List<String> provinceList = new ArrayList<String>();
		provinceList.add("请选择");
		mShippingAddressPrivinceAdapter = new ArrayAdapter<String>(this, R.layout.shippingaddress_spinner_cell, provinceList);
		mShippingAddressPrivinceAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
		mShippingAddressPrivinceSpinner.setAdapter(mShippingAddressPrivinceAdapter);
		mShippingAddressPrivinceSpinner.setPrompt("省份");

		List<String> cityList = new ArrayList<String>();
		cityList.add("请选择");
		mShippingAddressCityAdapter = new ArrayAdapter<String>(this, R.layout.shippingaddress_spinner_cell, cityList);
		mShippingAddressCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
		mShippingAddressCitySpinner.setAdapter(mShippingAddressCityAdapter);
		mShippingAddressCitySpinner.setEnabled(false);
		mShippingAddressCitySpinner.setPrompt("城市");

		List<String> districtList = new ArrayList<String>();
		districtList.add("请选择");
		mShippingAddressDistrictAdapter = new ArrayAdapter<String>(this, R.layout.shippingaddress_spinner_cell, districtList);
		mShippingAddressDistrictAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
		mShippingAddressDistrictSpinner.setAdapter(mShippingAddressDistrictAdapter);
		mShippingAddressDistrictSpinner.setEnabled(false);
		mShippingAddressDistrictSpinner.setPrompt("区县");
	}

	// 保存
	private void requestShippingAddressAdd()
	{
		// Relies on the validators having just stored every trimmed value and
		// mShippingAddressAreaId.
		dialog = DialogUtil.getProgressDialog(this, "正在载入...");
		dialog.show();
		final ShippingAddressInfo shippingAddress = new ShippingAddressInfo();
		shippingAddress.setContact(mShippingAddressContact);
		shippingAddress.setPhone(mShippingAddressPhone);
		shippingAddress.setCellPhone(mShippingAddressCellPhone);
		shippingAddress.setZipCode(mShippingAddressZipCode);
		shippingAddress.setAddress(mShippingAddressDetailAddress);
		shippingAddress.setAddressAreaID(mShippingAddressAreaId);
		// Email is attached only in the OrderPreview case with a partner login type, where
		// isShippingAddresEmailValid has always run.
		if ("OrderPreview".equals(mPreviousPage) && !"".equals(mLoginType))
		{
			shippingAddress.setEmail(mShippingAddressEmail);
		}
		// Left unset when the box is unchecked.
		if (mIsDefaultShippingAddress)
		{
			shippingAddress.setIsDefault(1);
		}
		new WebServiceAsyncTask<CommonResultInfo>(ShippingAddressAdd.this) {
			@Override
			protected CommonResultInfo callService() throws JsonParseException, IOException, WebException
			{
				CommonResultInfo status = null;
				try
				{
					status = new MyAccountService().createShippingAddress(mCustomerId, shippingAddress);
				}
				catch (ServiceException e)
				{
					e.printStackTrace();
				}
				return status;
			}

			@Override
			protected void runWithResult(CommonResultInfo result)
			{
				if (dialog != null)
				{
					dialog.dismiss();
				}
				hideKeyBoard();
				if (result != null)
				{
					// A non-success status shows the server's description and keeps the page open,
					// so the user can retry.
					if (result.getStatus() == AppConstant.STATUS_SUCCESS)
					{
						// Stores the entered email app-wide; init and the email checks test that
						// stored value.
						if (mShippingAddressEmail != null && !"".equals(mShippingAddressEmail))
						{
							NeweggApp.instace().setEmail(mShippingAddressEmail);
						}
						NeweggToast.show(ShippingAddressAdd.this, "收货地址已经保存成功");
						// With no earlier addresses, the caller gets RESULT_OK with
						// RESULT_SHIPPINGADDRESS_ID 0. Otherwise it gets RESULT_FIRST_USER with no
						// data.
						if (mShippingAddressCount == 0)
						{
							Intent data = new Intent();
							data.putExtra("RESULT_SHIPPINGADDRESS_ID", 0);
							setResult(RESULT_OK, data);
						}
						else
						{
							setResult(RESULT_FIRST_USER);
						}
						finish();
					}
					else
					{
						NeweggToast.show(ShippingAddressAdd.this, result.getDescription());
					}
				}
				else
				{
					NeweggToast.show(ShippingAddressAdd.this, "收货地址保存失败，请稍后重试");
				}

			}

			@Override
			public void onError(String errorMsg)
			{
				NeweggToast.show(ShippingAddressAdd.this, errorMsg);
				if (dialog != null)
				{
					dialog.dismiss();
				}
				hideKeyBoard();
			}
		}.execute();
	}

	// 隐藏键盘
	private void hideKeyBoard()
	{
		// Does nothing when no view holds focus.
		View object = getCurrentFocus();
		if (object != null)
		{
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void exitDialogPrompt()
	{
		// Choosing 是 returns RESULT_CANCELED and closes the page, while 否 only returns from its
		// click handler.
		DialogUtil.getAlertDialog(
				ShippingAddressAdd.this,
				"温馨提示", 
				"您确认退出 添加收货地址 页面吗?", 
				"是", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						setResult(RESULT_CANCELED);
						finish();
					}
				}, 
				"否", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						return;
					}
				}).show();
	}

	@Override
	public void onBackPressed()
	{
		// Back never closes the page directly; it always asks first.
		exitDialogPrompt();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Pressing Enter while the zip code field has focus closes the keyboard. The key event is
		// still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_ENTER && getCurrentFocus().getId() == R.id.txt_zipcode)
		{
			hideKeyBoard();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	// 复选框点击事件
	private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// Mirrors the box into mIsDefaultShippingAddress, which is read when the request is
			// built.
			if (isChecked)
			{
				mIsDefaultShippingAddress = true;
			}
			else
			{
				mIsDefaultShippingAddress = false;
			}
		}
	}

	// 省份实体类
	private final class Province
	{
		private int provinceID;

		public int getProvinceID()
		{
			return provinceID;
		}

		public void setProvinceID(int provinceID)
		{
			this.provinceID = provinceID;
		}

		/**
		 * Equality and hash use the ID alone, so a fresh instance holding only the ID finds the
		 * matching key in ProvinceCityMap.
		 */
		@Override
		public boolean equals(Object o)
		{
			boolean result = false;
			if (o instanceof Province)
			{
				Province province = (Province) o;
				if (province.getProvinceID() == this.provinceID)
				{
					result = true;
				}
			}
			return result;
		}

		@Override
		public int hashCode()
		{
			return provinceID;
		}
	}

	// 城市实体类
	private final class City
	{
		private String cityName;
		private int cityID;

		public String getCityName()
		{
			return cityName;
		}

		public void setCityName(String cityName)
		{
			this.cityName = cityName;
		}

		public int getCityID()
		{
			return cityID;
		}

		public void setCityID(int cityID)
		{
			this.cityID = cityID;
		}

		/**
		 * Identity is the city ID only. The name is ignored, so two rows with the same ID but
		 * different names count as one city.
		 */
		@Override
		public boolean equals(Object o)
		{
			boolean result = false;
			if (o instanceof City)
			{
				City city = (City) o;
				if (city.getCityID() == this.cityID)
				{
					result = true;
				}
			}
			return result;
		}

		@Override
		public int hashCode()
		{
			return cityID;
		}
	}

	// 区县实体类
	private class District
	{
		private String districtName;
		private int districtID;

		public String getDistrictName()
		{
			return districtName;
		}

		public void setDistrictName(String district)
		{
			this.districtName = district;
		}

		public int getDistrictID()
		{
			return districtID;
		}

		public void setDistrictID(int districtID)
		{
			this.districtID = districtID;
		}

		/**
		 * Compares by ID only, the same way City and Province do.
		 */
		@Override
		public boolean equals(Object o)
		{
			boolean result = false;
			if (o instanceof District)
			{
				District district = (District) o;
				if (district.getDistrictID() == this.districtID)
				{
					result = true;
				}
			}
			return result;
		}

		@Override
		public int hashCode()
		{
			return districtID;
		}

	}

	// 所有省市的集合
	private class ProvinceCityMap
	{
		/**
		 * Maps each province to its cities. It is filled only by getAddressArea, for one province
		 * at a time.
		 */
		private HashMap<Province, List<City>> map;

		private ProvinceCityMap()
		{
			map = new HashMap<Province, List<City>>();
		}

		/**
		 * A city already listed under the province with the same ID is skipped, so the first name
		 * seen for an ID is kept.
		 */
		private void add(int provinceID, int cityID, String cityName)
		{
			Province province = new Province();
			province.setProvinceID(provinceID);
			City city = new City();
			city.setCityID(cityID);
			city.setCityName(cityName);
			if (map.containsKey(province))
			{
				List<City> citys = map.get(province);
				boolean isExist = false;
				for (City cityItem : citys)
				{
					if (cityItem.equals(city))
					{
						isExist = true;
						break;
					}
				}
				if (!isExist)
				{
					citys.add(city);
				}
			}
			else
			{
				List<City> citys = new ArrayList<City>();
				citys.add(city);
				map.put(province, citys);
			}
		}

		/**
		 * Returns the stored list itself, or null when the province has no entry. Callers use null
		 * to decide whether to fetch.
		 */
		private List<City> getCities(int provinceID)
		{
			Province province = new Province();
			province.provinceID = provinceID;
			return map.containsKey(province) ? map.get(province) : null;
		}

		private void clear()
		{
			map.clear();
		}
	}

	// 所有城市和地区的集合
	private class CityDistrictMap
	{
		/**
		 * Maps each city to its districts and is filled alongside ProvinceCityMap.
		 */
		private HashMap<City, List<District>> map;

		private CityDistrictMap()
		{
			map = new HashMap<City, List<District>>();
		}

		/**
		 * Unlike ProvinceCityMap.add, there is no duplicate check here: each row appends its
		 * district, so a repeated row appears twice.
		 */
		private void add(int cityID, int districtID, String districtName)
		{
			City city = new City();
			city.setCityID(cityID);
			District cistrict = new District();
			cistrict.setDistrictID(districtID);
			cistrict.setDistrictName(districtName);
			if (map.containsKey(city))
			{
				List<District> districts = map.get(city);
				districts.add(cistrict);
			}
			else
			{
				List<District> districts = new ArrayList<District>();
				districts.add(cistrict);
				map.put(city, districts);
			}

		}

		/**
		 * Null means there are no cached districts for that city ID.
		 */
		private List<District> getDistricts(int cityID)
		{
			City city = new City();
			city.setCityID(cityID);
			return map.containsKey(city) ? map.get(city) : null;
		}

		private void clear()
		{
			map.clear();
		}
	}
}
