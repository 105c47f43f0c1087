/*
 * Shows the customer's shipping addresses in a sliding list and returns the one tapped. onCreate
 * registers on the default EventBus and reads from the arguments the id of the address to mark as
 * default; initView fetches the list and attaches AddressAdapter, whose rows support delete and
 * edit. Tapping a row posts that address's SysNo as a sticky String and pops this screen. A sticky
 * LoginStateEvent triggers a reload, and a missing network swaps the list for a retry panel. The
 * fetched bean is held in addressList and shared with the adapter through setData.
 */
package com.bellelor.ec.main.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.widget.SlideListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地址
 */

public class ChoiceAddressFragment extends BelleLorFragment {
    @BindView(R.id.listview)
    SlideListView listview;
    private AddressAdapter addressAdapter;
    /**
     * Set from each successful fetch and handed to the adapter, so the row click and edit handlers
     * read the same object as the adapter.
     */
    private AddressListBean addressList;
    public static final String ARGUMENT_DEFAULT_ADDRESS_KEY =
            "ARGUMENT_DEFAULT_ADDRESS";
    /**
     * Stays 0 when no arguments are given; a row is marked default only when its SysNo equals this
     * value.
     */
    private int defaultAddressId = 0;
    @BindView(R.id.lin_loadsuccess)
    LinearLayout lin_loadsuccess;
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;


    @OnClick(R.id.lin_newaddress)
    void newAddress() {
        // Opens an empty form for a new address; this list refreshes only through a reload, such
        // as the retry button or a LoginStateEvent.
        getParent().start(new NewAddressFragment());
    }

    @OnClick(R.id.iv_back)
    void back(){
        getParent().pop();
    }

    @OnClick(R.id.tv_again_request)
    void againRequesr() {
        // Restores the list panel before the request; if the network is still down, loadAddresses
        // hides it again.
        lin_loadsuccess.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        loadAddresses();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_choice_address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is sticky, so a LoginStateEvent posted earlier, for example after a phone
        // binding, is delivered once registration happens.
        EventBus.getDefault().register(this);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            defaultAddressId = bundle.getInt(ARGUMENT_DEFAULT_ADDRESS_KEY);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The request is only started here; its success callback uses addressAdapter, which is
        // created right after, so this relies on the response arriving after initView returns.
        loadAddresses();
        addressAdapter = new AddressAdapter(getActivity(), listview);
        listview.setAdapter(addressAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the fragment's addressList by row position, so it requires a loaded list
                // whose order matches the adapter's rows.
                int addressId = addressList.getData().get(position).getSysNo();
                // Posted as a sticky String so a subscriber registered after this post still
                // receives the id.
                EventBus.getDefault().postSticky(String.valueOf(addressId));
                pop();
            }
        });
    }

    private void loadAddresses() {
        // With no connection the request is skipped and the failure panel shown; the
        // tv_again_request button retries.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder()
                    .url(SignUrls.shippingAddressListUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID")))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("addressss", response);
                            addressList = JsonParser.parseObject(response, AddressListBean.class);
                            addressAdapter.setData(addressList);
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // The error path leaves the panels and the current list as they are
                            // and only shows a toast.
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        } else {
            lin_loadsuccess.setVisibility(View.GONE);
            lin_loadfail.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请检查您的网络状态");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoginStateEvent event) {
        // A null listview means the views are not bound yet, so there is nothing to reload;
        // reset() runs once the reload has been started.
        if (listview != null) {
            loadAddresses();
            listview.reset();
        }
        // Removing the sticky event keeps it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Row adapter over the AddressListBean given to setData; holds the SlideListView so it can
     * reset it after a delete.
     */
    class AddressAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private SlideListView listView;

        private AddressListBean addressList;

        public AddressAdapter(Context context, SlideListView listView) {
            this.context = context;
            this.listView = listView;
            inflater = LayoutInflater.from(context);
        }

        public void setData(AddressListBean addressList) {
            this.addressList = addressList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 while no data has arrived, so the list stays empty until setData runs;
            // once set, the bean's data list must not be null.
            if (addressList != null && addressList.getData().size() > 0) {
                return addressList.getData().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return addressList.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only when a row is inflated; a recycled row's holder is
            // read back from its tag instead.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choiceaddresslist_item, null);
                holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.lin_delete);
                holder.contactView = (TextView) convertView.findViewById(R.id.tv_contact);
                holder.cellPhoneView = (TextView) convertView.findViewById(R.id.tv_cellphone);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
                holder.defaultIcon = (ImageView) convertView.findViewById(R.id.iv_isdefault);
                holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.defaultView = (TextView) convertView.findViewById(R.id.tv_isdefault);
                holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_editor);
                holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.lin_container);
                holder.deleteView.setTag(position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.contactView.setText(addressList.getData().get(position).getContact());
            // Masks the number by keeping the first three characters and everything from index 7
            // onward, e.g. 13812345678 becomes 138****5678; numbers shorter than seven characters
            // make substring throw.
            holder.cellPhoneView.setText(addressList.getData().get(position).getCellPhone().substring(0, 3) + "****" + addressList.getData().get(position).getCellPhone().substring(7, addressList.getData().get(position).getCellPhone().length()));
            holder.addressView.setText(addressList.getData().get(position).getReceiveArea() + addressList.getData().get(position).getAddress());
            // The default mark comes from the id passed in the arguments, not from the row's own
            // IsDefault value.
            if (addressList.getData().get(position).getSysNo() == defaultAddressId) {
                holder.defaultIcon.setImageResource(R.drawable.ic_address_2);
                holder.defaultView.setVisibility(View.VISIBLE);
            } else {
                holder.defaultIcon.setImageResource(R.drawable.ic_address_1);
                holder.defaultView.setVisibility(View.GONE);
            }
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builderToast = new AlertDialog.Builder(context);
                    View layoutToast = View.inflate(context, R.layout.dialog_delete, null);
                    TextView cancel = (TextView) layoutToast.findViewById(R.id.tv_cancel);
                    TextView sure = (TextView) layoutToast.findViewById(R.id.tv_sure);
                    builderToast.setView(layoutToast).create();
                    final AlertDialog dialog2 = builderToast.show();
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils2.isAnyNetworkConnected(context)) {
                                // The item is captured before the request and later removed by
                                // object, not by index, so a list that shifted meanwhile still
                                // loses the right entry.
                                final Object item = addressList.getData().get(position);
                                // The URL carries the customer id from preferences and the row's
                                // SysNo; context must be an Activity for the cast to succeed.
                                RestClient.builder()
                                        .url(SignUrls.deleteShippingAddressUrl(PreferenceStore.getStringRecord((Activity) context, "CustomerID"), addressList.getData().get(position).getSysNo() + ""))
                                        .context(context)
                                        .success(new SuccessListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                Log.i("DeleteAddress", response);
                                                // On success the row is dropped locally without
                                                // refetching, listView.reset() is called and the
                                                // dialog closes; on error the dialog stays open.
                                                addressList.getData().remove(item);
                                                notifyDataSetChanged();
                                                listView.reset();
                                                dialog2.dismiss();
                                            }
                                        })
                                        .error(new ErrorListener() {
                                            @Override
                                            public void onError(int code, String msg) {
                                                Log.i("DeleteAddress", code + msg);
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
                    // 取消按钮消失
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
            holder.editIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens NewAddressFragment prefilled with this row's values, with every number
                    // passed as a string.
                    getParent().start(NewAddressFragment.newInstance(ChoiceAddressFragment.this.addressList.getData().get(position).getContact(),
                            ChoiceAddressFragment.this.addressList.getData().get(position).getCellPhone(),
                            ChoiceAddressFragment.this.addressList.getData().get(position).getReceiveArea(),
                            ChoiceAddressFragment.this.addressList.getData().get(position).getAddress(),
                            ChoiceAddressFragment.this.addressList.getData().get(position).getIsDefault()+"",
                            ChoiceAddressFragment.this.addressList.getData().get(position).getSysNo()+"",
                            ChoiceAddressFragment.this.addressList.getData().get(position).getAddressAreaID()+""));
                }
            });

            return convertView;
        }

        /**
         * Caches a row's subviews so getView need not look them up again on recycled rows.
         */
        class ViewHolder {
            LinearLayout deleteLayout;
            LinearLayout containerLayout;
            TextView contactView;
            TextView cellPhoneView;
            TextView addressView;
            TextView defaultView;
            TextView deleteView;
            ImageView defaultIcon;
            ImageView editIcon;
        }
    }


}
