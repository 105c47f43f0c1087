/*
 * Shows and edits the signed-in user's profile. Nickname, sex, masked phone number and avatar are
 * read from PreferenceStore when the view is built, and again whenever a sticky LoginStateEvent
 * arrives; each row opens its own editing fragment. Changing the avatar goes through
 * PhotoPickerDialog, which starts the camera (request 1) or the gallery (request 2).
 * onActivityResult shows the returned image, compresses it to JPEG and stores it Base64-encoded
 * under "photo", which initView decodes on the next visit. The EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.bellelor.ec.main.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.widget.RoundImageView;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 *
 */
public class PersonalInfoFragment extends BelleLorFragment {

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;
    @BindView(R.id.iv_header_photo)
    RoundImageView iv_header_photo;

    @OnClick(R.id.iv_back)
    void Back() {
        // Returns all the way to the root of the fragment stack, not just one step back.
        getParentDelegate().popToRoot();
    }

    @OnClick(R.id.tv_update_header_photo)
    void updateHeaderPhoto() {
        // A new picker is built on every tap. The three TextViews exist only after createDialog
        // has loaded the layout, so the getters must be called after it.
        final PhotoPickerDialog photoPicker = new PhotoPickerDialog();
        photoPicker.createDialog(getContext(), R.layout.head_picture_dialog);
        TextView takePhotoTextView = photoPicker.getTakePhotoTextView();
        TextView albumTextView = photoPicker.getAlbumTextView();
        TextView cancelTextView = photoPicker.getCancelTextView();
        takePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output Uri, the camera app hands back a small Bitmap in the "data"
                // extra, which case 1 of onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
                photoPicker.dismissDialog();
            }
        });
        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for an image from external media. The result Intent carries the chosen
                // image and is handled by case 2.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                photoPicker.dismissDialog();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.dismissDialog();
            }
        });
    }

    /**
     * A bottom-anchored, full-width dialog holding the three choice rows. It lives from
     * createDialog until dismissDialog.
     */
    public class PhotoPickerDialog{
        private AlertDialog dialog;
        private AlertDialog cancelDialog;
        private TextView takePhotoTextView;
        private TextView albumTextView;
        private TextView cancelTextView;

        public AlertDialog createDialog(Context context,int resourceId){
            dialog = new AlertDialog.Builder(context,R.style.dialog).create();
            dialog.setCancelable(true);
            // show() runs before setContentView, so the custom layout replaces the content the
            // dialog sets up when it is first shown.
            dialog.show();
            Window window = dialog.getWindow();
            assert window != null;
            window.setContentView(resourceId);
            window.setGravity(Gravity.BOTTOM);
            // Clearing the decor padding and using a MATCH_PARENT width lets the sheet span the
            // screen edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp= window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            takePhotoTextView = (TextView) window.findViewById(R.id.take_photo_tv);
            albumTextView = (TextView) window.findViewById(R.id.album_tv);
            cancelTextView = (TextView) window.findViewById(R.id.cancel_tv);
            return dialog;
        }

        public TextView getTakePhotoTextView() {
            return takePhotoTextView;
        }

        public TextView getAlbumTextView() {
            return albumTextView;
        }

        public TextView getCancelTextView() {
            return cancelTextView;
        }

        public void dismissDialog(){
            // The dialog reference is nulled after dismissing, so each createDialog call allows
            // exactly one dismissDialog call.
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick(R.id.lin_nickname)
    void setNickName(){
        getParentDelegate().replace(new NickNameFragment());
    }

    @OnClick(R.id.lin_sex)
    void setSex(){
        getParentDelegate().replace(new SexFragment());
    }

    @OnClick(R.id.lin_phonenumber)
    void setPhonenumber(){
        getParentDelegate().replace(new PhoneNumberFragment());
    }

    @OnClick(R.id.lin_address)
    void setAddress(){
       getParentDelegate().replace(new AddressFargment());
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_personalinfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // When the stored nickname is null or empty, the label keeps its layout text.
        if (!TextUtils.isEmpty(PreferenceStore.getStringPreference(getActivity(),"LoginName"))) {//判断昵称是否为空，显示相应昵称
            tv_nickname.setText(PreferenceStore.getStringPreference(getActivity(), "LoginName"));
        }
        // Sex is stored as "0" for 女 and "1" for 男. Any other non-empty value leaves the label
        // unchanged.
        if (!TextUtils.isEmpty(PreferenceStore.getStringValue(getActivity(),"Sex"))) {//判断性别是否为空
            if(PreferenceStore.getStringValue(getActivity(), "Sex").equals("0")){
                tv_sex.setText("女");
            }else if(PreferenceStore.getStringValue(getActivity(), "Sex").equals("1")){
                tv_sex.setText("男");
            }
        }
        if (!TextUtils.isEmpty(PreferenceStore.getStringEntry(getActivity(), "Cellphone"))) {
            // Masks the middle digits. A stored "13812345678" becomes "138" + "****" + "5678": the
            // first three characters are kept, then everything from index 7 on.
            tv_cellphone.setText(PreferenceStore.getStringEntry(getActivity(), "Cellphone").substring(0, 3) + "****"
                    + PreferenceStore.getStringEntry(getActivity(), "Cellphone").substring(7,PreferenceStore.getStringEntry(getActivity(), "Cellphone").length()));
        }
        // The avatar is the Base64 text written by onActivityResult. A null or empty value falls
        // back to the default head picture.
        String result = PreferenceStore.getStringCache(getActivity(), "photo");
        if (result == null || result.length() == 0 || result.equals("")) {
            iv_header_photo.setImageResource(R.drawable.ic_login_headpicture);
        } else {
            // Flag 0 is Base64.DEFAULT, matching the encoding used when saving. The decoded JPEG
            // bytes are read back into a Drawable.
            Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(Base64.decode(result.getBytes(), 0)), "");
            iv_header_photo.setImageDrawable(drawable);
        }
    }


    //EventBus的订阅者
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoginStateEvent event) {
        // With sticky = true, an event posted before registration is delivered as soon as
        // register() runs. The labels are refreshed from PreferenceStore rather than from the
        // event, using the rules of initView, except that the nickname is written even when empty.
        // Before the views are bound, initView reads the same values when it runs.
        if (tv_nickname != null) {
            tv_nickname.setText(PreferenceStore.getStringPreference(getActivity(),"LoginName"));
            if("0".equals(PreferenceStore.getStringValue(getActivity(), "Sex"))){
                tv_sex.setText("女");
            }else if("1".equals(PreferenceStore.getStringValue(getActivity(), "Sex"))){
                tv_sex.setText("男");
            }
            if (!TextUtils.isEmpty(PreferenceStore.getStringEntry(getActivity(), "Cellphone"))) {
                tv_cellphone.setText(PreferenceStore.getStringEntry(getActivity(), "Cellphone").substring(0, 3) + "****"
                        + PreferenceStore.getStringEntry(getActivity(), "Cellphone").substring(7,PreferenceStore.getStringEntry(getActivity(), "Cellphone").length()));
            }
        }
        // Removing the sticky event stops it from being replayed to any subscriber that registers
        // afterwards.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns another result code, which leaves both the avatar
        // and the stored photo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    // 获取相机返回的数据，并转换为Bitmap图片格式
                   Bitmap bitmap = (Bitmap)bundle.get("data");
                    // The image is shown at once, before it is encoded and stored.
                    iv_header_photo.setImageBitmap(bitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG quality 50 trades detail for a shorter Base64 string in the preference
                    // store.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    byte[] bitmapBytes = baos.toByteArray();
                    String result = new String(Base64.encodeToString(bitmapBytes,Base64.DEFAULT));
                    // Stored under "photo", the key initView reads, so the new avatar is still
                    // there after leaving and reopening the screen.
                    PreferenceStore.putStringCache(getActivity(), "photo", result);
                    break;
                case 2:
                    // 从相册返回的数据
                    Bitmap decodeBitmap = null;
                    // The decoding helper is chosen by API level, with KITKAT as the dividing
                    // line.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decodeBitmap = ImageUtils.decodeFromIntent(getContext(), data);
                    } else {
                        decodeBitmap = ImageUtils.decodeFromIntentUri(getContext(), data);
                    }
                    if (decodeBitmap == null) {
                        break;
                    }
                    iv_header_photo.setImageBitmap(decodeBitmap);
                    ByteArrayOutputStream bitmap1 = new ByteArrayOutputStream();
                    decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bitmap1);
                    byte[] bitmapBytes1 = bitmap1.toByteArray();
                    String result1 = new String(Base64.encodeToString(bitmapBytes1,Base64.DEFAULT));
                    PreferenceStore.putStringCache(getActivity(), "photo", result1);
                default:
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(final List<Object> imgData) {
        String customerId = AccountManager.getInstance().getCustomId();
        // Proceeds only when StringUtils.isEmpty(customerId) returns false. The id also forms part of the upload
        // path, "GetUploadImageUrlV3.egg/<id>/avtar".
        if (!StringUtils.isEmpty(customerId)) {
            // The image list is the request body, and upload() sends it. Only success is handled,
            // and the response text is passed to LogUtils.e.
            RestClient.builder()
                    .context(getContext())
                    .url("GetUploadImageUrlV3.egg/" + customerId + "/avtar")
                    .files(imgData)
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.e("到这了--------" + response);
                        }
                    })
                    .build().upload();
        }
    }

    private void registerPush(){
        // The request is made only while a network is connected. Otherwise ToastUtils.showShort receives a
        // network-check message.
        if(NetworkUtils2.isAnyNetworkConnected(getContext())){
            RestClient.builder()
                    .url(SignUrls.pushInfoUrl(PreferenceStore.getStringRecord(getActivity(),"CustomerID"), "4,8,6,0,1"))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.e("PushInfo", response);
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // The code and message are joined with no separator, so 500 and "fail"
                            // give "500fail", and the result goes to both LogUtils.e and ToastUtils.showShort.
                            LogUtils.e("PushInfo", code + msg);
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        }else{
            ToastUtils.showShort("请检查您的网络状态");
        }
    }
}
