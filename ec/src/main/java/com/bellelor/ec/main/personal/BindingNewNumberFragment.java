/*
 * Runs the verification step before a customer's bound phone number is replaced. Tapping tv_code
 * calls code(), which fetches a picture code and shows it in a dialog. Confirming the dialog sends
 * the typed text and the picture ID to request a verification code for the stored number, then
 * starts a 60-second resend countdown. Tapping tv_sure sends the entered code with the customer ID
 * to the removal endpoint; a result code of 0 switches the screen to the binding step and embeds
 * CellPhoneBindFragment. The dialog, its refresh handler and its confirm button all share the
 * pictureCode and pictureId fields.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.util.DesUtils;
import com.bellelor.core.widget.captcha.CaptchaImageCreator;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.MessageCodeBean;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PictureCodeBean;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SmsCountDown;

import java.util.WeakHashMap;

public class BindingNewNumberFragment extends BelleLorFragment {

    @BindView(R.id.edt_cellphone)
    EditText edt_cellphone;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_validate)
    TextView tv_validate;
    @BindView(R.id.tv_binding)
    TextView tv_binding;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lin_validate)
    LinearLayout lin_validate;
    @BindView(R.id.lin_fragment)
    LinearLayout lin_fragment;
    @BindView(R.id.fl_background)
    FrameLayout fl_background;
    /**
     * These three fields are set only after a successful removal, when CellPhoneBindFragment is
     * added, and are null before that.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CellPhoneBindFragment bindFragment;
    /**
     * Each picture fetch overwrites pictureCode and pictureId, and the dialog's confirm button
     * reads pictureId when clicked. Confirm therefore sends the ID of the latest picture shown.
     */
    private String pictureCode;
    private int pictureId;

    @OnClick(R.id.iv_back)
    void back(){
        getParentDelegate().popToRoot();
    }

    @OnClick(R.id.tv_sure)
    void sure(){
        // Checks the network first, then the code field. The phone number comes from the stored
        // "Vip" customer info, not from edt_cellphone, which shows only a masked copy.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            if (!TextUtils.isEmpty(edt_code.getText().toString()))  {
                confirmCellPhoneRemoval(PreferenceStore.getCustomersInfo(getActivity(),"Vip").getData().getPhoneNumber(),edt_code.getText().toString());
            }else {
                ToastUtils.showShort("请输入验证码");
            }

        } else {
            ToastUtils.showShort("请检查您的网络状态");
        }
    }
    @OnClick(R.id.tv_code)
    void code(){
        // Each call fetches a new picture and opens a new dialog. It is also the callback passed
        // to SmsCountDown in sendVerificationCode.
        RestClient.builder()
                .url("ImageValidatorNewV3.egg")
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                        // The Code field arrives encrypted. DesUtils.decrypt turns it into the
                        // text that CaptchaImageCreator draws, and the picture ID is saved with it
                        // for the later send request.
                        pictureCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());
                        pictureId = pictureCodeBean.getData().getID();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        final View view = View.inflate(getContext(), R.layout.dialog_code, null);
                        final ImageView pictureView = (ImageView) view.findViewById(R.id.iv_code_picture);
                        final EditText editText= (EditText) view.findViewById(R.id.edt_code_content);
                        TextView confirm = (TextView) view.findViewById(R.id.tv_code_sure);
                        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);

                        // setCancelable(false) means back presses and outside taps do not close
                        // the dialog. Only iv_cancel, or confirm with non-empty input, dismisses
                        // it.
                        builder.setView(view).setCancelable(false).create();
                        pictureView.setImageBitmap(CaptchaImageCreator.getInstance().createBitmap(pictureCode));
                        // Tapping the picture fetches a new picture code
                        pictureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RestClient.builder()
                                        .url("ImageValidatorNewV3.egg")
                                        .context(getContext())
                                        .success(new SuccessListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                PictureCodeBean pictureCodeBean = JsonParser.parseObject(response, PictureCodeBean.class);
                                                // Both shared fields are replaced before the image
                                                // is redrawn, so the picture shown and the ID sent
                                                // on confirm stay matched.
                                                pictureCode = DesUtils.decrypt(pictureCodeBean.getData().getCode());
                                                pictureId = pictureCodeBean.getData().getID();
                                                pictureView.setImageBitmap(CaptchaImageCreator.getInstance().createBitmap(pictureCode));
                                            }
                                        })
                                        .error(new ErrorListener() {
                                            @Override
                                            public void onError(int code, String msg) {
                                                ToastUtils.showShort(code+msg);
                                            }
                                        })
                                        .build()
                                        .get();
                            }
                        });
                        // The cancel and confirm listeners are attached after show() because they
                        // need the dialog instance returned here in order to dismiss it.
                        final AlertDialog dialog = builder.show();
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The typed text is sent as vCode together with the saved
                                // pictureId; this class never compares it with pictureCode. The
                                // dialog closes as soon as the request starts, before any response
                                // arrives.
                                String toString = editText.getText().toString();
                                if (!TextUtils.isEmpty(toString)) {
                                    sendVerificationCode(PreferenceStore.getCustomersInfo(getActivity(),"Vip").getData().getPhoneNumber(),toString,pictureId+"");
                                    dialog.dismiss();
                                }else {
                                    ToastUtils.showShort("请输入验证码");
                                }
                            }
                        });
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code+msg);
                    }
                })
                .build()
                .get();
    }
    @Override
    public Object getLayout() {
        return R.layout.fragment_bindingnewnumber;
    }

    /**
     * The stored "Cellphone" value is masked as characters 0 to 2, then "****", then everything
     * from index 7 on, so "12345678901" shows as "123****8901". A value shorter than 7 characters
     * makes substring throw.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Show the bound number with its middle digits masked
        edt_cellphone.setText(PreferenceStore.getStringEntry(getActivity(),"Cellphone").substring(0,3)+"****"+PreferenceStore.getStringEntry(getActivity(),"Cellphone").substring(7,PreferenceStore.getStringEntry(getActivity(),"Cellphone").length()));
        // Disabled so the field is display-only; the requests read the phone number from stored
        // customer info, not from this field.
        edt_cellphone.setEnabled(false);
    }
    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone ,String vCode ,String verifyID) {


        // The keys are string literals, which stay strongly reachable, so the weak-keyed map does
        // not lose entries before RestClient reads them.
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("vCode", vCode);
        paramsMap.put("verifyID", verifyID);
        // Sent as a POST. On success, the response Description is shown whatever its code, and the
        // resend countdown starts.
        RestClient.builder()
                .url("CustomerSendPhoneVerificationV3.egg")
                .params(paramsMap)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        MessageCodeBean myMessage = JsonParser.parseObject(response, MessageCodeBean.class);
                        Toast.makeText(getContext(), myMessage.getDescription(), Toast.LENGTH_LONG).show();
                        // Counts down 60 * 1000 ms, which is 60,000 ms or one minute, on tv_code.
                        // The listener it receives calls code(), so a resend goes through a new
                        // picture code first.
                        new SmsCountDown(tv_code)
                                .setTotalMillis(60 * 1000L)
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        code();
                                    }
                                })
                                .start();
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(code+msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * 确认注销手机
     */
    private void confirmCellPhoneRemoval(String phone ,String confirmkey) {

        // customerID is read from preferences, while phone is the "Vip" customer-info number
        // passed in by sure().
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("customerID", PreferenceStore.getStringRecord(getActivity(),"CustomerID"));
        params.put("phone", phone);
        params.put("confirmkey", confirmkey);
        RestClient.builder()
                .url("CellPhoneRemovingV3.egg")
                .params(params)
                .context(getContext())
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("CellPhoneRemoving",response);
                        CellPHoneRemovingBean cellPHoneRemovingBean = JsonParser.parseObject(response, CellPHoneRemovingBean.class);
                        // Code 0 is the only value treated as success; any other value shows the
                        // Description instead.
                        if (cellPHoneRemovingBean.getCode() == 0) {
                            // Switches this screen to the binding step in place: it changes the
                            // title, hides lin_validate, shows lin_fragment and restyles
                            // tv_validate and tv_binding.
                            tv_title.setText("绑定新手机");
                            lin_validate.setVisibility(View.GONE);
                            lin_fragment.setVisibility(View.VISIBLE);
                            fl_background.setBackgroundResource(R.drawable.ic_rectangle_white2);
                            tv_binding.setBackgroundResource(R.drawable.ic_rectangle_blue2);
                            tv_validate.setTextColor(getResources().getColor(R.color.font_5B6873));
                            tv_binding.setTextColor(getResources().getColor(R.color.font_FFFFFF));
                            // A new CellPhoneBindFragment is added on every success through
                            // getFragmentManager(). The manager that hosts this fragment owns it,
                            // not a child manager.
                            bindFragment = new CellPhoneBindFragment();
                            fragmentManager = getFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.add(R.id.lin_fragment, bindFragment).commit();
                        }else {
                            // Prefixing "" turns a null Description into the text "null" instead
                            // of passing null to the toast.
                            ToastUtils.showShort(""+cellPHoneRemovingBean.getDescription());
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Code and message are logged and shown with no separator, so 500 and
                        // "Error" become "500Error".
                        Log.i("CellPhoneRemoving",code+msg);
                        ToastUtils.showShort(code+msg);
                    }
                })
                .build()
                .post();
    }
}
