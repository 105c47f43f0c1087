/*
 * Displays the trade-in details attached to an order, read from the intent's serialized
 * OrderDetailsInfo under the key old change new bundle. All the work happens once in onCreate. It
 * fills the licence, certificate, bank, note and customer-status views and picks the label wording
 * for the certificate name and number from the certificate type. It then shows exactly one of four
 * status images. If the extra or its trade-in data is missing, it returns before touching any
 * view, so the layout's defaults stay on screen.
 */
package com.bellelor.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.entity.checkout.OldChangeNewInfo;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;

/**
 * This is OldChangeNew activity
 * 
 */
public class OldChangeNew extends BaseActivity {

	private OrderDetailsInfo orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_oldchangenew);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent() != null) {
			orderDetail = (OrderDetailsInfo) getIntent().getSerializableExtra(
					"old change new bundle");

			// Both checks come before any view lookup, so an incomplete extra leaves the whole
			// layout untouched.
			if (orderDetail == null || orderDetail.getOldChangeNewInfo() == null) {
				return;
			}

			OldChangeNewInfo oldChangeNewInfo = orderDetail.getOldChangeNewInfo();

			// The plain TextViews receive setText with a label prefix added in code; the
			// NeweggTextView fields receive setHtml with the bare value.
			TextView txtLicence = (TextView) findViewById(R.id.order_oldchangenew_licence);
			NeweggTextView txtCertificateType = (NeweggTextView) findViewById(R.id.order_oldchangenew_certificatetype);

			TextView txtCertificateName = (TextView) findViewById(R.id.order_oldchangenew_certificatename);

			TextView txtCertificateNo = (TextView) findViewById(R.id.order_oldchangenew_certificateno);

			NeweggTextView txtBankCustomerName = (NeweggTextView) findViewById(R.id.order_oldchangenew_bankcustomername);
			NeweggTextView txtBankName = (NeweggTextView) findViewById(R.id.order_oldchangenew_bankname);
			NeweggTextView txtBranchBankName = (NeweggTextView) findViewById(R.id.order_oldchangenew_branchbankname);
			NeweggTextView txtBankAccount = (NeweggTextView) findViewById(R.id.order_oldchangenew_bankaccount);
			NeweggTextView txtNote = (NeweggTextView) findViewById(R.id.order_oldchangenew_note);
			NeweggTextView txtCustomerStatus = (NeweggTextView) findViewById(R.id.order_oldchangenew_customerstatus);
			ImageView txtSOOldChangeNewStatus1 = (ImageView) findViewById(R.id.order_oldchangenew_sooldchangenewstatus1);
			ImageView txtSOOldChangeNewStatus2 = (ImageView) findViewById(R.id.order_oldchangenew_sooldchangenewstatus2);
			ImageView txtSOOldChangeNewStatus3 = (ImageView) findViewById(R.id.order_oldchangenew_sooldchangenewstatus3);
			ImageView txtSOOldChangeNewStatus4 = (ImageView) findViewById(R.id.order_oldchangenew_sooldchangenewstatus4);

			txtLicence.setText(oldChangeNewInfo.getLicence());
			txtCertificateType.setHtml(oldChangeNewInfo.getCertificateType());
			// Two specific certificate types each get their own pair of label prefixes; every
			// other type falls through to the generic pair in the else branch. The chosen prefix
			// is concatenated with the certificate name and with the certificate number.
			if (oldChangeNewInfo.getCertificateType().equals("身份证")) {
				txtCertificateName.setText("身份证姓名:"
						+ oldChangeNewInfo.getCertificateName());
				txtCertificateNo.setText("公民身份证号码:"
						+ oldChangeNewInfo.getCertificateNo());
			} else if (oldChangeNewInfo.getCertificateType().equals("组织机构代码证")) {
				txtCertificateName.setText("机构名称:"
						+ oldChangeNewInfo.getCertificateName());
				txtCertificateNo.setText("组织机构代码:"
						+ oldChangeNewInfo.getCertificateNo());
			} else {
				txtCertificateName.setText("证件姓名:"
						+ oldChangeNewInfo.getCertificateName());
				txtCertificateNo.setText("证件编号:"
						+ oldChangeNewInfo.getCertificateNo());
			}

			// These values go through setHtml with no label prefix, unlike the certificate fields
			// above.
			txtBankCustomerName.setHtml(oldChangeNewInfo.getBankCustomerName());
			txtBankName.setHtml(oldChangeNewInfo.getBankName());
			txtBranchBankName.setHtml(oldChangeNewInfo.getBranchBankName());
			txtBankAccount.setHtml(oldChangeNewInfo.getBankAccount());
			txtNote.setHtml(oldChangeNewInfo.getNote());
			txtCustomerStatus.setHtml(oldChangeNewInfo.getCustomerStatus());
			// show only the status image matching the current status
			switch (oldChangeNewInfo.getSoOldChangeNewStatus()) {
			// Statuses 0 to 3 map in order onto images 1 to 4. For example, status 2 makes status3
			// visible and sets the other three to GONE.
			case OldChangeNewInfo.STATUS_MATERIAL_COLLECT:
				txtSOOldChangeNewStatus1.setVisibility(View.VISIBLE);
				txtSOOldChangeNewStatus2.setVisibility(View.GONE);
				txtSOOldChangeNewStatus3.setVisibility(View.GONE);
				txtSOOldChangeNewStatus4.setVisibility(View.GONE);
				break;
			case OldChangeNewInfo.STATUS_MATERIAL_AUDIT:
				txtSOOldChangeNewStatus2.setVisibility(View.VISIBLE);
				txtSOOldChangeNewStatus1.setVisibility(View.GONE);
				txtSOOldChangeNewStatus3.setVisibility(View.GONE);
				txtSOOldChangeNewStatus4.setVisibility(View.GONE);
				break;
			case OldChangeNewInfo.STATUS_MATERIAL_AUDIT_AND_WAITING_REPAY:
				txtSOOldChangeNewStatus3.setVisibility(View.VISIBLE);
				txtSOOldChangeNewStatus2.setVisibility(View.GONE);
				txtSOOldChangeNewStatus1.setVisibility(View.GONE);
				txtSOOldChangeNewStatus4.setVisibility(View.GONE);
				break;
			case OldChangeNewInfo.STATUS_DONE_REPAY:
				txtSOOldChangeNewStatus4.setVisibility(View.VISIBLE);
				txtSOOldChangeNewStatus2.setVisibility(View.GONE);
				txtSOOldChangeNewStatus3.setVisibility(View.GONE);
				txtSOOldChangeNewStatus1.setVisibility(View.GONE);
				break;
			// Any other status changes nothing, so all four images keep the visibility set in the
			// layout.
			default:
				break;
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up closes the screen without setting a result; false is returned for every item.
		case android.R.id.home:
			finish();
			break;
		}
		return false;
	}
}
