/*
 * Lets the user enter a new shipping address or edit an existing one, then sends it to the server.
 * The arguments decide the mode. When both "contact" and "receivearea" are non-empty, initView
 * fills the form and titles it for editing, and Save routes to updateAddress. Otherwise the form
 * is for a new address and Save routes to createAddress. Save first checks the network and each
 * field in a fixed order, and shows a toast for the first gap it finds. Both request methods turn
 * the form into a JSON body and post it. On success they post a sticky LoginStateEvent carrying
 * "2" and pop back to the root.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

public class NewAddressFragment extends BelleLorFragment {

    /**
     * The area text shown here is sent as ReceiveArea. updateAddress also compares it with the
     * saved "receivearea" to choose which AddressAreaID to send.
     */
    @BindView(R.id.tv_province)
    TextView tv_province;//城市选择
    @BindView(R.id.edt_name)
    EditText edt_name;//收货人
    @BindView(R.id.edt_phonenumber)
    EditText edt_phonenumber;//手机号码
    @BindView(R.id.edt_detailed_address)
    EditText edt_detailed_address;//详细地址
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Starting with an empty Bundle means getArguments() is never null in initView or Save, so the
     * getString calls there return null instead of failing. newInstance replaces this Bundle with
     * its own.
     */
    public NewAddressFragment() {
        setArguments(new Bundle()); // 新建地址: no arguments; newInstance gives those of the address to edit
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_newaddress;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        // Both values must be non-empty for edit mode. For example, contact "Li" with an empty
        // receivearea still counts as a new address. Save tests the negation of this same
        // condition, so the two checks must stay in step.
        if(!TextUtils.isEmpty(getArguments().getString("contact"))
                && !TextUtils.isEmpty(getArguments().getString("receivearea"))){
            tv_title.setText("编辑地址");
            edt_name.setText(getArguments().getString("contact"));
            edt_phonenumber.setText(getArguments().getString("phone"));
            edt_detailed_address.setText(getArguments().getString("address"));
            tv_province.setText(getArguments().getString("receivearea"));
        }else {
            tv_title.setText("新建地址");
        }

    }

    //保存按钮
    @OnClick(R.id.tv_save)
    void Save(){
        // Checks run in this order: network, name, phone, area, then detailed address. Only the
        // first failing check shows a toast, and nothing is sent until all five pass.
        if(NetworkUtils2.isAnyNetworkConnected(getContext())){
            if (!TextUtils.isEmpty(edt_name.getText())) {
                if (!TextUtils.isEmpty(edt_phonenumber.getText())) {
                    if (!TextUtils.isEmpty(tv_province.getText())) {
                        if(!TextUtils.isEmpty(edt_detailed_address.getText())){
                            // This is the logical negation of initView's edit-mode test, so the
                            // title shown and the request chosen always agree.
                            if(TextUtils.isEmpty(getArguments().getString("contact"))
                                    || TextUtils.isEmpty(getArguments().getString("receivearea"))){
                                createAddress();
                            }else {
                                updateAddress();
                            }

                        }else {
                            ToastUtils.showShort("请输入详细地址");
                        }
                    }else {
                        ToastUtils.showShort("请选择地区");
                    }
                }else {
                    ToastUtils.showShort("请输入手机号码");
                }
            }else {
                ToastUtils.showShort("请输入收货人姓名");
            }
        }else {
            ToastUtils.showShort("请检查您的网络状态");
        }

    }

    //城市
    @OnClick(R.id.lin_city)
    void city() {
        // The dialog is handed tv_province itself, and Save and both request bodies read the
        // chosen area from that view's text.
        AddressDialog addressDialog = new AddressDialog(getContext(),tv_province);
        addressDialog.show();
    }

    //返回按钮
    @OnClick(R.id.iv_back)
    void Back(){
        // The keyboard is hidden before popping, so it does not stay open over the root screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        getParent().popToRoot();
    }


    /**
     * Each value is stored as a String under the key that initView and updateAddress read. contact
     * and receivearea must both be non-empty for the fragment to open in edit mode. isdefault,
     * sysno and addressareaid are read only by updateAddress.
     */
    public static NewAddressFragment newInstance(String contact, String phone, String receivearea, String address,
                                                 String isdefault, String sysno, String addressareaid){
        Bundle args = new Bundle();
        args.putString("contact", contact);
        args.putString("phone", phone);
        args.putString("receivearea", receivearea);
        args.putString("address", address);
        args.putString("isdefault", isdefault);
        args.putString("sysno", sysno);
        args.putString("addressareaid", addressareaid);
        NewAddressFragment fragment = new NewAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //新建收货地址
    private void createAddress(){
        // LinkedHashMap keeps insertion order, so Gson writes the keys in the order they are put.
        // The body has the shape {"item":{...},"customerId":...}.
        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
        LinkedHashMap<String, Object> content = new LinkedHashMap<>();

        item.put("Address", edt_detailed_address.getText().toString()); //街道地址
        // For a new address, the area id is read from the stored "TownId" preference, not from
        // tv_province.
        item.put("AddressAreaID",PreferenceStore.getContextStringValue(getContext(), "TownId") ); //select 选择小镇地区ID
        item.put("AddressTitle", "地址"); //地址别名
        item.put("CellPhone", edt_phonenumber.getText().toString()); //手机
        item.put("Contact", edt_name.getText().toString()); //收货人
        // Create always sends IsDefault as the number 1. Update sends the string it was given as
        // an argument.
        item.put("IsDefault", 1);// 是否设置为默认地址
        item.put("Phone", edt_phonenumber.getText().toString()); //电话号码
        item.put("ReceiveArea", tv_province.getText().toString()); //select 收货地区
        item.put("ReceiveName", edt_name.getText().toString()); //收货人名称
        content.put("item", item);

        // The stored CustomerID is used twice: in the body and in the request URL.
        content.put("customerId",PreferenceStore.getStringRecord(getActivity(),"CustomerID"));

        Gson gson = new Gson();
        String info = gson.toJson(content);
        RestClient.builder()
                .url(  SignUrls.createShippingAddressUrl(PreferenceStore.getStringRecord(getActivity(),"CustomerID")))
                .raw(info)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Because the event is sticky, a subscriber that registers after this
                        // fragment is popped still receives it.
                        EventBus.getDefault().postSticky(new LoginStateEvent("2"));
                        getParent().popToRoot();
                        Log.i("CreateAddress",response);
                    }
                }).error(new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i("CreateAddress",code + msg);
                // The code and message are joined with no separator. For example, 500 and "Error"
                // show as "500Error". The form stays open so the user can retry.
                ToastUtils.showShort(code + msg);
            }
        }).build().post();

    }


    //编辑收货地址
    private void updateAddress(){
        LinkedHashMap<String, Object> item = new LinkedHashMap<>();
        LinkedHashMap<String, Object> content = new LinkedHashMap<>();

        item.put("Address", edt_detailed_address.getText().toString()); //街道地址
        // The saved area id is kept only while the area text is unchanged. If the saved area is
        // "A" and the text is still "A", addressareaid is sent. If the user picks "B", the stored
        // TownId is sent instead.
        if(tv_province.getText().toString().equals(getArguments().getString("receivearea"))){
            item.put("AddressAreaID",getArguments().getString("addressareaid"));//select 选择小镇地区ID
        }else {
            item.put("AddressAreaID",PreferenceStore.getContextStringValue(getContext(), "TownId") ); //select 选择小镇地区ID
        }
        item.put("AddressTitle", "地址"); //地址别名
        item.put("CellPhone", edt_phonenumber.getText().toString()); //手机
        item.put("Contact", edt_name.getText().toString()); //收货人
        // IsDefault is passed through as the String argument, unchanged from what newInstance
        // received.
        item.put("IsDefault", getArguments().getString("isdefault"));// 是否设置为默认地址
        item.put("Phone", edt_phonenumber.getText().toString()); //电话号码
        item.put("ReceiveArea", tv_province.getText().toString()); //select 收货地区
        item.put("ReceiveName", edt_name.getText().toString()); //收货人名称
        content.put("item", item);

        // The sysno argument identifies the address being updated. It takes the place of the
        // customerId key used in the create body.
        content.put("shippingAddressId",getArguments().getString("sysno"));
        Gson gson = new Gson();
        String info = gson.toJson(content);
        RestClient.builder()
                .url(  SignUrls.updateShippingAddressUrl(PreferenceStore.getStringRecord(getActivity(),"CustomerID")))
                .raw(info)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().postSticky(new LoginStateEvent("2"));
                        getParent().popToRoot();
                        Log.i("UpdateAddress",response);
                    }
                }).error(new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i("UpdateAddress",code + msg);
               ToastUtils.showShort(code + msg);
            }
        }).build().post();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }
}
