/*
 * Shows the current customer's shipping addresses in a list, fetched over REST with the stored
 * "CustomerID" preference. loadAddresses checks connectivity, parses the response into
 * AddressListBean and stores it in addressList, then hands that same object to the inner
 * AddressAdapter. Without a network it hides the list panel and shows the failure panel, and the
 * retry click reverses that and fetches again. Each row can mark its address as default (then the
 * list reloads) or delete it after a confirmation dialog (then the row is removed locally).
 * Tapping a row opens NewAddressFragment filled with that entry's fields. EventBus registration
 * runs from onCreate to onDestroy, so a sticky LoginStateEvent triggers a reload.
 */
package com.bellelor.ec.main.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.widget.MyListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressFargment extends BelleLorFragment {
    /**
     * Created in initView and filled from loadAddresses' success callback, which runs again after
     * each reload.
     */
    private AddressAdapter adapter;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.lin_loadsuccess)
    LinearLayout lin_loadsuccess;
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;
    /**
     * The last parsed response. The adapter holds the same object, so a row position i indexes the
     * same Data list here and in the adapter, even after a delete removes an entry from that list.
     */
    private AddressListBean addressList;

    @OnClick(R.id.lin_newaddress)
    void newAddress() {
        // Opens the address form with no arguments, while a row tap passes the row's fields
        // through newInstance.
        getParentDelegate().replace(new NewAddressFragment());
    }

    @OnClick(R.id.iv_back)
    void back() {
        getParentDelegate().popToRoot();
    }

    @OnClick(R.id.tv_again_request)
    void againRequesr() {
        lin_loadsuccess.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        loadAddresses();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets the sticky LoginStateEvent reach onEventMainThread. A
        // sticky event posted before registration is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        // Starts the first fetch. The list shows nothing until the success callback passes data to
        // the adapter.
        loadAddresses();
        adapter = new AddressAdapter(getContext());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into addressList's Data. The int fields
                // become strings by concatenation, so for example IsDefault 1 is passed as "1" and
                // SysNo 42 as "42".
                getParentDelegate()
                        .replace
                                (NewAddressFragment.newInstance
                                        (addressList.getData().get(i).getContact(),
                                                addressList.getData().get(i).getCellPhone(),
                                                addressList.getData().get(i).getReceiveArea(),
                                                addressList.getData().get(i).getAddress(),
                                                "" + addressList.getData().get(i).getIsDefault(),
                                                "" + addressList.getData().get(i).getSysNo(),
                                                "" + addressList.getData().get(i).getAddressAreaID()));
            }
        });


    }

    /**
     * Fetches the address list and redraws the list, or switches to the failure panel when no
     * network is connected.
     */
    private void loadAddresses() {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder()
                    .url(SignUrls.shippingAddressListUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID")))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.e("addressss", response);
                            // Replaces both addressList and the adapter's data with the new
                            // object. setData calls notifyDataSetChanged, which redraws every row.
                            addressList = JsonParser.parseObject(response, AddressListBean.class);
                            adapter.setData(addressList);

                        }
                    })
                    .error(new ErrorListener() {

                        @Override
                        public void onError(int code, String msg) {
                            // The code and the message are joined with no separator, so code 500
                            // with "error" shows "500error".
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        } else {
            // With no network, no request is sent. The failure panel's retry view leads to
            // againRequesr.
            lin_loadsuccess.setVisibility(View.GONE);
            lin_loadfail.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请检查您的网络状态");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, balancing the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoginStateEvent event) {
        loadAddresses();
        // Removing the sticky event stops it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
    }



    /**
     * Renders AddressListBean entries as rows. Each row's default icon and delete area send their
     * own requests, and this adapter reaches loadAddresses and getContext of the outer fragment.
     */
    class AddressAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * Set only through setData, which points it at the same object as the fragment's
         * addressList.
         */
        private AddressListBean data;

        public AddressAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setData(AddressListBean data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 until the first response arrives and data is still null, and also when the
            // list is empty.
            if (data == null || data.getData().size() <= 0) {
                return 0;
            }
            return data.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return data.getData().get(i);
        }

        @Override
        public long getItemId(int i) {
            // A row's id is simply its position.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view. Its view lookups are
            // cached in a ViewHolder stored as the view's tag and reused later.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.addresslist_item, null);
                viewHolder.deleteLayout = (LinearLayout) view.findViewById(R.id.lin_delete);
                viewHolder.contactView = (TextView) view.findViewById(R.id.tv_contact);
                viewHolder.cellPhoneView = (TextView) view.findViewById(R.id.tv_cellphone);
                viewHolder.addressView = (TextView) view.findViewById(R.id.tv_address);
                viewHolder.defaultIcon = (ImageView) view.findViewById(R.id.iv_isdefault);
                viewHolder.defaultView = (TextView) view.findViewById(R.id.tv_default);
                viewHolder.deleteLayout.setTag(position);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // All row fields are read from the list by position. For the phone masking below, an
            // 11-character number "12345678901" keeps characters 0–2 and 7 onward, which gives
            // "123****8901".
            viewHolder.contactView.setText(data.getData().get(position).getContact());
            // show the cell phone with its middle digits masked
            viewHolder.cellPhoneView.setText(data.getData().get(position).getCellPhone().substring(0, 3) +
                    "****" + data.getData().get(position).getCellPhone().substring(7, data.getData().get(position).getCellPhone().length()));
            // Area and street address are joined with no separator.
            viewHolder.addressView.setText(data.getData().get(position).getReceiveArea() + data.getData().get(position).getAddress());
            // IsDefault 1 shows the default icon and label, and 0 shows the set-as-default icon
            // and label. Any other value leaves whatever the recycled view showed before.
            if (data.getData().get(position).getIsDefault() == 1) {
                viewHolder.defaultIcon.setImageResource(R.drawable.ic_address_2);
                viewHolder.defaultView.setText("默认地址");
            } else if (data.getData().get(position).getIsDefault() == 0) {
                viewHolder.defaultIcon.setImageResource(R.drawable.ic_address_1);
                viewHolder.defaultView.setText("设为默认");
            }
            // Sends a POST that makes this row's SysNo the customer's default address.
            viewHolder.defaultIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RestClient.builder()
                            .url(SignUrls.updatePretermitAddressUrl(PreferenceStore.getStringRecord
                                    ((Activity) context, "CustomerID"), "" + data.getData().get(position).getSysNo()))
                            .context(getContext())
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    LogUtils.e("UpdateAddress2", response);
                                    // Reloading after success lets every row, including the one
                                    // that was default before, show the server's current IsDefault
                                    // values.
                                    notifyDataSetChanged();
                                    loadAddresses();
                                }
                            })
                            .error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    LogUtils.e("UpdateAddress2", code + msg);
                                }
                            })
                            .build()
                            .post();
                    // Runs right after the request starts, so the icon and label change before any
                    // response comes back.
                    viewHolder.defaultIcon.setImageResource(R.drawable.ic_address_2);
                    viewHolder.defaultView.setText("默认地址");
                }
            });
            viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // The dialog uses a custom layout. The dialog returned by show is what both
                    // buttons close.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View dialogView = View.inflate(getContext(), R.layout.dialog_style, null);
                    TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
                    TextView sureView = (TextView) dialogView.findViewById(R.id.tv_sure);
                    TextView contentView = (TextView) dialogView.findViewById(R.id.tv_content);
                    contentView.setText("确认删除地址吗？");
                    builder.setView(dialogView).create();
                    final AlertDialog dialog = builder.show();
                    sureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetworkUtils2.isAnyNetworkConnected(context)) {
                                // The entry is captured when the user confirms, so the success
                                // callback removes that exact object. DataBean does not override
                                // equals, so remove(Object) matches by identity.
                                final Object item = data.getData().get(position);
                                RestClient.builder()
                                        .url(SignUrls.deleteShippingAddressUrl(PreferenceStore.getStringRecord
                                                ((Activity) context, "CustomerID"), "" + data.getData().get(position).getSysNo()))
                                        .context(context)
                                        .success(new SuccessListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                LogUtils.e("DeleteAddress", response);
                                                // This mutates the list shared with the fragment's
                                                // addressList, so row taps keep indexing the right
                                                // entries without a reload.
                                                data.getData().remove(item);
                                                notifyDataSetChanged();
                                                // The dialog is closed only on success. On an error
                                                // it stays open, and the code and message are shown
                                                // in a toast.
                                                dialog.dismiss();
                                            }
                                        })
                                        .error(new ErrorListener() {
                                            @Override
                                            public void onError(int code, String msg) {
                                                LogUtils.e("DeleteAddress", code + msg);
                                                ToastUtils.showShort(code + msg);
                                            }
                                        })
                                        .build()
                                        .delete();
                            } else {
                                ToastUtils.showShort("请检查您的网络状态");
                            }
                        }
                    });
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only closes the dialog and sends no request.
                            dialog.dismiss();
                        }
                    });
                }
            });
            return view;
        }


        /**
         * Holds a row's subviews so getView can skip repeated findViewById calls when it rebinds a
         * recycled row.
         */
        class ViewHolder {
            LinearLayout deleteLayout;
            TextView contactView;
            TextView cellPhoneView;
            TextView addressView;
            TextView defaultView;
            ImageView defaultIcon;
        }
    }
}
