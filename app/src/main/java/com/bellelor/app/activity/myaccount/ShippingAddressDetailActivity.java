/*
 * Runs the screen that adds a new shipping address for the logged-in customer or edits an existing
 * one. An address passed in the intent turns on edit mode, fills the form and remembers the
 * province, city and district names. Loading is a cascade: the province list fills the province
 * spinner, and each province choice fetches that province's towns. The towns are grouped into
 * cities that carry their districts, and each city choice fills the district spinner; in edit mode
 * every level reselects the remembered name. Saving validates the fields in a fixed order and then
 * sends a create or update request, and deleting asks for confirmation first; all requests share
 * one progress dialog field.
 */
package com.bellelor.app.activity.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.myaccount.AddressCityInfo;
import com.bellelor.lib.entity.myaccount.AddressCityListInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceListInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.util.ShippAddressUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShippingAddressDetailActivity extends BaseActivity {
	/**
	 * Rebuilt every time the province list arrives; its items' toString gives the spinner labels.
	 */
	private ArrayAdapter<AddressProvinceInfo> mPrivinceAdapter;
	/**
	 * Each city item carries its own district list, so choosing a city needs no further request.
	 */
	private ArrayAdapter<AreaInfo> mCityAdapter;
	private ArrayAdapter<AreaInfo> mAreaAdapter;
	/**
	 * Shared by every request and overwritten by each new one; the loading dialog opened for
	 * provinces stays up until the first city response dismisses it.
	 */
	private ProgressDialog dialog;
	private Spinner mPrivinceSpinner;
	private Spinner mCitySpinner;
	private Spinner mAreaSpinner;
	private View mEmailLayout;
	private EditText mEmailEditText;
	private EditText mShippingAddressContactEditText;
	private EditText mShippingAddressPhoneEditText;
	private EditText mShippingAddressCellPhoneEditText;
	private EditText mShippingAddressZipCodeEditText;
	private EditText mShippingAddressDetailAddressEditText;
	private CheckBox mIsDefaultShippingAddressCheckbox;
	private Button mSaveButton;
	/**
	 * Set when the cached customer has no email, which makes the email field visible and required.
	 */
	private boolean mIsNeedEmail;
	/**
	 * True only when the intent carried an address, which switches the title, the prefilling, the
	 * delete menu item and update versus create.
	 */
	private boolean mIsEditMode;
	private Context mContext;
	private String mCustomerId;
	private ShippingAddressInfo mShippingAddressInfo;
	private String mShippingAddressContact;
	private String mShippingAddressPhone;
	private String mShippingAddressZipCode;
	private String mShippingAddressCellPhone;
	private String mShippingAddressDetailAddress;
	/**
	 * Last district id reported by the district listener; used at save only when the district
	 * spinner has no item.
	 */
	private int mShippingAddressAreaId;
	/**
	 * Kept in step with the checkbox by its listener rather than read from the checkbox at save
	 * time.
	 */
	private boolean mIsDefaultShippingAddress;
	/**
	 * These three names come from splitting the edited address's receive area and are matched
	 * against the lists as they load; they stay null in add mode.
	 */
	private String mPrivinceName;
	private String mCityName;
	private String mAreaName;
	/**
	 * Province id of the current selection, sent with the city request.
	 */
	private int mShippingAddressProvinceCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		setContentView(R.layout.layout_add_shippingaddress);
		mPrivinceSpinner = (Spinner) findViewById(R.id.txt_province);
		mCitySpinner = (Spinner) findViewById(R.id.txt_city);
		mAreaSpinner = (Spinner) findViewById(R.id.txt_district);
		mEmailLayout = findViewById(R.id.email_layout);
		mEmailEditText = (EditText) findViewById(R.id.txt_email);
		mShippingAddressContactEditText = (EditText) findViewById(R.id.txt_name);
		mShippingAddressPhoneEditText = (EditText) findViewById(R.id.txt_telephone_number);
		mShippingAddressCellPhoneEditText = (EditText) findViewById(R.id.txt_cellphone);
		mShippingAddressZipCodeEditText = (EditText) findViewById(R.id.txt_zipcode);
		mShippingAddressDetailAddressEditText = (EditText) findViewById(R.id.txt_detailAddress);
		mIsDefaultShippingAddressCheckbox = (CheckBox) findViewById(R.id.txt_checkbox);

		// Registered before fillShippingAddressData runs, so checking the box while prefilling
		// also sets mIsDefaultShippingAddress.
		mIsDefaultShippingAddressCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mIsDefaultShippingAddress = isChecked;
					}
				});

		mSaveButton = (Button) findViewById(R.id.btn_save);
		mSaveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
		// Kept for the adapters and toasts built inside the listener and task callbacks.
		mContext = this;
		// Needs a customer in the account manager; this id goes with every save and delete
		// request.
		mCustomerId = CustomerAccountManager.getInstance().getCustomer()
				.getId();
		// init shippingaddressinfo from intent
		mShippingAddressInfo = (ShippingAddressInfo) getIntent().getExtras()
				.getSerializable("activity.myaccount.ShippingAddressInfo");
		// A missing serializable extra means add mode.
		mIsEditMode = mShippingAddressInfo != null;
		if (mIsEditMode) {
			// Must run before the lists load, because setPrivinceData, setCityData and setAreaData
			// read the remembered names when their data arrives.
			fillShippingAddressData(mShippingAddressInfo);
			actionBar.setTitle("\u7f16\u8f91\u6536\u8d27\u5730\u5740");
		} else {
			actionBar.setTitle("\u6dfb\u52a0\u6536\u8d27\u5730\u5740");
		}
		// The email field is shown only when the cached customer has no email on file.
		if (StringUtil.isEmpty(CustomerAccountManager.getInstance()
				.getCustomer().getEmail())) {
			mEmailLayout.setVisibility(View.VISIBLE);
			mIsNeedEmail = true;
		} else {
			mEmailLayout.setVisibility(View.GONE);
			mIsNeedEmail = false;
		}
		// Starts the province to city to district cascade; the city and district spinners stay
		// empty until it answers.
		requestProvinceList();
	}

	private void requestProvinceList() {
		// Not dismissed on success here; the city callback closes it once the first city list
		// arrives, so it covers both requests.
		dialog = DialogUtil.getProgressDialog(
				ShippingAddressDetailActivity.this,
				"\u6b63\u5728\u52a0\u8f7d...");
		dialog.show();
		WebServiceAsyncTask<AddressProvinceListInfo> task = new WebServiceAsyncTask<AddressProvinceListInfo>(
				this) {

			@Override
			protected AddressProvinceListInfo callService()
					throws JsonParseException, IOException, WebException {
				AddressProvinceListInfo provinceList;
				try {
					// A ServiceException is turned into a null result, so runWithResult shows the
					// generic network message instead of filling anything.
					provinceList = new CommonService().getProvinceList();
				} catch (ServiceException e) {
					e.printStackTrace();
					provinceList = null;
				}
				return provinceList;
			}

			@Override
			protected void runWithResult(AddressProvinceListInfo result)
					throws Exception {
				if (result != null) {
					setPrivinceData(result.getAddressProvinceInfolist());
				} else {
					// Only the failure path closes the dialog here, because success goes on to a
					// city request that closes it.
					if (dialog != null)
						dialog.dismiss();
					NeweggToast.show(ShippingAddressDetailActivity.this, ShippingAddressDetailActivity.this
							.getResources().getString(R.string.web_io_error_message));
				}
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(ShippingAddressDetailActivity.this, errorMsg);
				if (dialog != null)
					dialog.dismiss();
				hideKeyBoard();
			}
		};
		execute(task);
	}

	private void setPrivinceData(List<AddressProvinceInfo> provinceList) {
		mPrivinceAdapter = new ArrayAdapter<AddressProvinceInfo>(this,
				R.layout.shippingaddress_spinner_cell, provinceList);
		mPrivinceAdapter
				.setDropDownViewResource(R.layout.list_item_single_choice);
		mPrivinceSpinner.setAdapter(mPrivinceAdapter);
		// Android spinners report their first item once an adapter is set, so a city request goes
		// out even if the user never touches the province spinner.
		mPrivinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				AddressProvinceInfo provinceInfo = (AddressProvinceInfo) parent
						.getSelectedItem();

				// Stored so the province id stays available after the callback returns.
				mShippingAddressProvinceCode = provinceInfo.getProvinceId();
				getCityData(mShippingAddressProvinceCode);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Edit mode finds the stored province by a case-insensitive name match; setSelection fires
		// the listener and so fetches that province's cities. If nothing matches, the first
		// province stays.
		if (mIsEditMode) {
			for (int i = 0; i < provinceList.size(); i++) {
				if (provinceList.get(i).getProvinceName()
						.equalsIgnoreCase(mPrivinceName)) {
					mPrivinceSpinner.setSelection(i);
					break;
				}
			}
		}

	}

	private void getCityData(final int provinceId) {
		WebServiceAsyncTask<AddressCityListInfo> task = new WebServiceAsyncTask<AddressCityListInfo>(
				this) {

			@Override
			protected AddressCityListInfo callService()
					throws JsonParseException, IOException, WebException {
				AddressCityListInfo cityList;
				try {
					// provinceId is captured as final so the background call uses the id chosen
					// when the task was built.
					cityList = new CommonService().getCityList(provinceId);
				} catch (ServiceException e) {
					e.printStackTrace();
					cityList = null;
				}
				return cityList;
			}

			@Override
			protected void runWithResult(AddressCityListInfo result) {
				// Closes whichever dialog is current, usually the province loading one.
				if (dialog != null) {
					dialog.dismiss();
				}
				// An empty list does nothing, so the city and district spinners keep whatever they
				// showed before.
				if (result != null
						&& result.getAddressCityInfoList() != null
						&& result.getAddressCityInfoList().size() > 0) {
					// The service returns one row per town, each also naming its city. For rows
					// (10,A,101,X), (10,A,102,Y) and (11,B,111,Z), this pass yields cities A and
					// B, since contains uses AreaInfo.equals, which compares ids only.
					List<AreaInfo> cityList = new ArrayList<ShippingAddressDetailActivity.AreaInfo>();
					// city
					for (AddressCityInfo i : result.getAddressCityInfoList()) {
						AreaInfo city = new AreaInfo(i.getCityId(),
								i.getCityName());
						if (!cityList.contains(city)) {
							cityList.add(city);
						}
					}
					// area
					for (AreaInfo c : cityList) {
						for (AddressCityInfo i : result
								.getAddressCityInfoList()) {
							if (c.getId() == i.getCityId()) {
								c.getAreaList().add(
										new AreaInfo(i.getTownId(), i
												.getTownName()));
							}
						}
					}
					setCityData(cityList);
				} else if (result == null) {
					NeweggToast.show(ShippingAddressDetailActivity.this, ShippingAddressDetailActivity.this
							.getResources().getString(R.string.web_io_error_message));
				}
			}
		};
		execute(task);
	}

	private void setCityData(List<AreaInfo> cityList) {
		mCityAdapter = new ArrayAdapter<AreaInfo>(mContext,
				R.layout.shippingaddress_spinner_cell, cityList);
		mCityAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
		mCitySpinner.setAdapter(mCityAdapter);
		// Enabled here because it can only be filled once a city list exists.
		mCitySpinner.setEnabled(true);
		mCitySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Districts come from the chosen city's nested list, not from a new
						// request.
						AreaInfo city = (AreaInfo) parent.getSelectedItem();
						setAreaData(city.getAreaList());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// Reselects the remembered city by name; setSelection fires the listener, which loads that
		// city's districts and reselects the district in turn.
		if (mIsEditMode) {
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).getName().equalsIgnoreCase(mCityName)) {
					mCitySpinner.setSelection(i);
					break;
				}
			}
		}
	}

	private void setAreaData(List<AreaInfo> areaList) {
		mAreaAdapter = new ArrayAdapter<AreaInfo>(mContext,
				R.layout.shippingaddress_spinner_cell, areaList);
		mAreaAdapter.setDropDownViewResource(R.layout.list_item_single_choice);
		mAreaSpinner.setAdapter(mAreaAdapter);
		mAreaSpinner.setEnabled(true);
		mAreaSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						AreaInfo city = (AreaInfo) parent.getSelectedItem();
						// The id is cached here, but save reads the spinner's current item first
						// and uses this value only when the spinner is empty.
						mShippingAddressAreaId = city.getId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// When no name matches, the spinner keeps its first district, which is what gets saved.
		if (mIsEditMode) {
			for (int i = 0; i < areaList.size(); i++) {
				if (areaList.get(i).getName().equalsIgnoreCase(mAreaName)) {
					mAreaSpinner.setSelection(i);
					break;
				}
			}
		}

	}

	private void fillShippingAddressData(ShippingAddressInfo info) {
		mShippingAddressContactEditText.setText(info.getContact());
		mShippingAddressPhoneEditText.setText(info.getPhone());
		mShippingAddressCellPhoneEditText.setText(info.getCellPhone());
		mShippingAddressZipCodeEditText.setText(info.getZipCode());
		mShippingAddressDetailAddressEditText.setText(info.getAddress());
		// Any nonzero flag counts as default.
		mIsDefaultShippingAddressCheckbox
				.setChecked(info.getIsDefault() != 0 ? true : false);
		// The receive area is split on single spaces and its first three parts are taken as
		// province, city and district. For example, a three-part value gives one name to each
		// spinner. With fewer than three parts the names stay null and no spinner is preselected;
		// extra parts are ignored.
		String[] receiveAreas = info.getReceiveArea().split(" ");
		if (receiveAreas.length > 2) {
			mPrivinceName = receiveAreas[0];
			mCityName = receiveAreas[1];
			mAreaName = receiveAreas[2];
		}
	}

	/**
	 * Each validator also stores the trimmed text in its field, and callSaveShippingAddressService
	 * reads those fields, so the validators must run before the request is built.
	 */
	private boolean isShippingAddressContactValid() {
		this.mShippingAddressContact = this.mShippingAddressContactEditText
				.getText().toString().trim();
		return (this.mShippingAddressContact != null && !StringUtil
				.isEmpty(this.mShippingAddressContact));
	}

	private boolean isShippingAddressPhoneValid() {
		this.mShippingAddressPhone = this.mShippingAddressPhoneEditText
				.getText().toString().trim();
		return (this.mShippingAddressPhone != null && !StringUtil
				.isEmpty(this.mShippingAddressPhone));
	}

	/**
	 * The cell phone is optional: an empty value passes, and a non-empty one must satisfy
	 * ShippAddressUtil.isTelePhoneNumber.
	 */
	private boolean isShippingAddressCellPhoneValid() {
		this.mShippingAddressCellPhone = this.mShippingAddressCellPhoneEditText
				.getText().toString().trim();
		return (this.mShippingAddressCellPhone == null
				|| StringUtil.isEmpty(this.mShippingAddressCellPhone)
				|| (this.mShippingAddressCellPhone != null
						&& !StringUtil.isEmpty(this.mShippingAddressCellPhone) && ShippAddressUtil
						.isTelePhoneNumber(this.mShippingAddressCellPhone)));
	}

	private boolean isShippingAddressDetailAddressValid() {
		this.mShippingAddressDetailAddress = this.mShippingAddressDetailAddressEditText
				.getText().toString().trim();
		return (this.mShippingAddressDetailAddress != null && !StringUtil
				.isEmpty(this.mShippingAddressDetailAddress));
	}

	private boolean isShippingAddressZipCodeValid() {
		this.mShippingAddressZipCode = this.mShippingAddressZipCodeEditText
				.getText().toString().trim();
		return (this.mShippingAddressZipCode != null && !StringUtil
				.isEmpty(this.mShippingAddressZipCode));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Delete is offered only for an existing address; 4102 is the item's id.
		if (mIsEditMode) {
			String clearCart = "\u5220\u9664";
			menu.add(0, 4102, 0, clearCart)
					.setIcon(R.drawable.cart_clear)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is matched by its title, not by id, so this string must stay the same as the
		// one added in onCreateOptionsMenu.
		if ("\u5220\u9664".equals(item.getTitle())) {
			DialogUtil.getAlertDialog(
					ShippingAddressDetailActivity.this,
					"\u6e29\u99a8\u63d0\u793a",
					"\u60a8\u786e\u8ba4\u8981\u5220\u9664\u8be5\u6536\u8d27\u5730\u5740\u5417?",
					"\u662f",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The address's SysNo identifies the record to delete on the server.
							ShippingAddressDetailActivity.this
									.removeShippingAddress(mCustomerId,
											mShippingAddressInfo.getSysNo());
						}
					},
					"\u5426",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		} else if (item.getItemId() == android.R.id.home) {
			// The up button goes through the same exit confirmation as back.
			exitDialogPrompt();
		}
		return true;
	}

	private void save() {
		// Checks run in this order and stop at the first failure, which gets the error text and
		// the focus; the request is sent only after every check passes.
		if (!isShippingAddressContactValid()) {
			mShippingAddressContactEditText
					.setError("\u8bf7\u8f93\u5165\u59d3\u540d");
			mShippingAddressContactEditText.requestFocus();
		} else if (!isShippingAddressPhoneValid()) {
			mShippingAddressPhoneEditText
					.setError("\u8bf7\u8f93\u5165\u7535\u8bdd\u53f7\u7801");
			mShippingAddressPhoneEditText.requestFocus();
		} else if (!isShippingAddressCellPhoneValid()) {
			mShippingAddressCellPhoneEditText
					.setError("\u8bf7\u8f93\u5165\u6709\u6548\u7684\u624b\u673a\u53f7\u7801");
			mShippingAddressCellPhoneEditText.requestFocus();
		} else if (!isShippingAddressDetailAddressValid()) {
			mShippingAddressDetailAddressEditText
					.setError("\u8bf7\u8f93\u5165\u8be6\u7ec6\u6536\u8d27\u5730\u5740");
			mShippingAddressDetailAddressEditText.requestFocus();
		} else if (!isShippingAddressZipCodeValid()) {
			mShippingAddressZipCodeEditText
					.setError("\u8bf7\u8f93\u5165\u90ae\u7f16");
			mShippingAddressZipCodeEditText.requestFocus();
		} else if (mIsNeedEmail
				&& StringUtil.isEmpty(mEmailEditText.getText().toString())) {
			mEmailEditText.setError("\u8bf7\u8f93\u5165\u7535\u5b50\u90ae\u4ef6");
			mEmailEditText.requestFocus();
		} else {
			// save
			callSaveShippingAddressService();
		}
	}

	private void callSaveShippingAddressService() {
		dialog = DialogUtil.getProgressDialog(ShippingAddressDetailActivity.this,
				"\u6b63\u5728\u4fdd\u5b58...");
		dialog.show();
		final ShippingAddressInfo shippingAddress = new ShippingAddressInfo();
		shippingAddress.setContact(this.mShippingAddressContact);
		shippingAddress.setPhone(this.mShippingAddressPhone);
		shippingAddress.setCellPhone(this.mShippingAddressCellPhone);
		shippingAddress.setZipCode(this.mShippingAddressZipCode);
		shippingAddress.setAddress(this.mShippingAddressDetailAddress);
		// The district the spinner shows is saved, even before its listener has heard of a new district list.
		AreaInfo area = (AreaInfo) mAreaSpinner.getSelectedItem();
		// When no district item exists, mShippingAddressAreaId is used, and it is 0 if the
		// district listener never fired.
		shippingAddress.setAddressAreaID(area != null ? area.getId() : this.mShippingAddressAreaId);
		if (mIsNeedEmail) {
			shippingAddress.setEmail(mEmailEditText.getText().toString()
					.trim());
		}
		// Only a checked box sets the flag; otherwise the new object keeps whatever value it
		// starts with.
		if (mIsDefaultShippingAddress) {
			shippingAddress.setIsDefault(1);
		}
		if (mIsEditMode) {
			// In edit mode the original SysNo tells the update call which record to overwrite.
			shippingAddress.setSysNo(this.mShippingAddressInfo.getSysNo());
		}
		WebServiceAsyncTask<CommonResultInfo> task = new WebServiceAsyncTask<CommonResultInfo>(
				this) {
			@Override
			protected CommonResultInfo callService() throws JsonParseException,
					IOException, WebException {
				CommonResultInfo info;
				try {
					// Edit mode picks update, add mode picks create; both send the customer id.
					info = mIsEditMode ? new MyAccountService()
							.updateShippingAddress(mCustomerId, shippingAddress)
							: new MyAccountService().createShippingAddress(
									mCustomerId, shippingAddress);
				} catch (ServiceException e) {
					e.printStackTrace();
					info = null;
				}
				return info;
			}

			@Override
			protected void runWithResult(CommonResultInfo result) {
				if (dialog != null)
					dialog.dismiss();
				hideKeyBoard();
				if (result != null) {
					if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
						NeweggToast.show(ShippingAddressDetailActivity.this,
								"\u6536\u8d27\u5730\u5740\u4fdd\u5b58\u6210\u529f!");
						// After a successful save the new email is written to the cached customer,
						// so later screens see it and the email field stays hidden next time.
						if (mIsNeedEmail) {
							CustomerInfo customer = CustomerAccountManager
									.getInstance().getCustomer();
							customer.setEmail(mEmailEditText.getText()
									.toString().trim());
							CustomerAccountManager.getInstance().setCustomer(
									customer);
						}
						// RESULT_OK lets the caller tell a saved or deleted address apart from the
						// RESULT_CANCELED set by the exit prompt.
						ShippingAddressDetailActivity.this.setResult(RESULT_OK);
						ShippingAddressDetailActivity.this.finish();
					} else {
						// A non-success status shows the server's own description and leaves the
						// screen open for another try.
						NeweggToast.show(ShippingAddressDetailActivity.this,
								result.getDescription());
					}
				} else {
					NeweggToast.show(ShippingAddressDetailActivity.this, ShippingAddressDetailActivity.this
							.getResources().getString(R.string.web_io_error_message));
				}
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(ShippingAddressDetailActivity.this, errorMsg);
				if (dialog != null)
					dialog.dismiss();
				hideKeyBoard();
			}
		};
		execute(task);
	}

	/**
	 * transactionNumber is the address SysNo passed from the delete confirmation.
	 */
	public void removeShippingAddress(final String customerId, final int transactionNumber) {
		dialog = DialogUtil.getProgressDialog(ShippingAddressDetailActivity.this,
				"\u6b63\u5728\u8f7d\u5165...");
		dialog.show();
		WebServiceAsyncTask<CommonResultInfo> task = new WebServiceAsyncTask<CommonResultInfo>(this) {
			@Override
			protected CommonResultInfo callService() throws IOException, JsonParseException, WebException {
				CommonResultInfo info;
				try {
					info = new MyAccountService().removeShippingAddress(customerId, transactionNumber);
				} catch (ServiceException e) {
					NeweggToast.show(mContext, ShippingAddressDetailActivity.this.getResources()
							.getString(R.string.web_io_error_message));
					info = null;
				}
				return info;
			}

			@Override
			protected void runWithResult(CommonResultInfo result) {
				if (dialog != null)
					dialog.dismiss();
				// Success closes the screen with RESULT_OK, a failed status shows the server's
				// description, and a null result only closes the dialog.
				if (result != null && result.getStatus() == AppConstant.STATUS_SUCCESS) {
					ShippingAddressDetailActivity.this.setResult(RESULT_OK);
					ShippingAddressDetailActivity.this.finish();
				} else if (result != null) {
					NeweggToast.show(mContext, result.getDescription());
				}
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(mContext, errorMsg);
				if (dialog != null)
					dialog.dismiss();
				hideKeyBoard();
			}
		};
		execute(task);
	}
	
	/**
	 * Does nothing when no view has focus, since the focused view's window token is needed to hide
	 * the keyboard.
	 */
	private void hideKeyBoard() {
		// hide keyboard
		View object = this.getCurrentFocus();
		if (object != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * One inner type serves as both a city, whose list holds its districts, and a district, whose
	 * list stays empty. toString supplies the spinner label, and equals compares ids only, which
	 * is what removes duplicate cities in getCityData.
	 */
	public class AreaInfo {
		private int mId;
		private String mName;
		private List<AreaInfo> mAreaList;

		public AreaInfo() {
			this.mId = 0;
			this.mName = "";
			this.mAreaList = new ArrayList<ShippingAddressDetailActivity.AreaInfo>();
		}

		public AreaInfo(int id, String name) {
			this.mId = id;
			this.mName = name;
			this.mAreaList = new ArrayList<ShippingAddressDetailActivity.AreaInfo>();
		}

		public int getId() {
			return mId;
		}

		public void setId(int id) {
			mId = id;
		}

		public String getName() {
			return mName;
		}

		public void setName(String name) {
			mName = name;
		}

		public List<AreaInfo> getAreaList() {
			return mAreaList;
		}

		public void setAreaList(List<AreaInfo> areaList) {
			mAreaList = areaList;
		}

		@Override
		public String toString() {
			return getName();
		}

		@Override
		public boolean equals(Object object) {
			boolean sameSame = false;
			// A null or non-AreaInfo argument returns false; names and nested lists are not
			// compared.
			if (object != null && object instanceof AreaInfo) {
				sameSame = this.mId == ((AreaInfo) object).mId;
			}
			return sameSame;
		}

	}

	/**
	 * Asks the user to confirm leaving the page; on confirmation the page
	 * is closed with a cancelled result.
	 */
	private void exitDialogPrompt() {
		// Open alert dialog
		DialogUtil
				.getAlertDialog(
						ShippingAddressDetailActivity.this,
						"\u6e29\u99a8\u63d0\u793a",
						"\u60a8\u786e\u8ba4\u9000\u51fa\u8be5\u9875\u9762\u5417?",
						"\u662f",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ShippingAddressDetailActivity.this.setResult(RESULT_CANCELED);
								ShippingAddressDetailActivity.this.finish();
							}

						},
						"\u5426",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly but goes through exitDialogPrompt.
		exitDialogPrompt();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Pressing Enter hides the keyboard only when the zip code field has focus; the key still
		// goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getId() == R.id.txt_zipcode) {
				hideKeyBoard();
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}
