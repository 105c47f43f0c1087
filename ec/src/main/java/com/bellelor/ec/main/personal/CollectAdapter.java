/*
 * Adapter for a swipeable list of wish-list products; it renders each entry and handles its delete
 * and add-to-cart buttons. Every button click opens a confirmation dialog, and the confirm button,
 * when a network is connected, sends a request through RestClient using the customer id read from
 * preferences. A successful delete removes the entry from the held bean's list, refreshes the list
 * and closes any swiped-open row through the SlideListView passed in; a successful cart add only
 * shows a toast. On failure either dialog stays open and the error code and message are shown. The
 * context must be an Activity, because it is cast to one when the customer id is read.
 */
package com.bellelor.ec.main.personal;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.widget.SlideListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

class CollectAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * The initial empty bean is replaced by the constructor's argument, so every method works on
     * the caller-supplied data.
     */
    private CollectContentBean collectContent=new CollectContentBean();
    private Context context;
    private SlideListView slideListView;
    public CollectAdapter( Context context, SlideListView slideListView,CollectContentBean data){
        this.context = context;
        this.collectContent = data;
        inflater = LayoutInflater.from(context);
        this.slideListView = slideListView;
    }
    @Override
    public int getCount() {
        // A null or empty wish list gives zero rows; getData itself is assumed non-null.
        if(collectContent.getData().getUIWishListInfoList()!=null && collectContent.getData().getUIWishListInfoList().size()>0){
           return collectContent.getData().getUIWishListInfoList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return collectContent.getData().getUIWishListInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only for a fresh row; a recycled row gets its holder back from the
        // tag.
        CollectViewHolder holder = new CollectViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_collect_content, null);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.cartView = (ImageView) convertView.findViewById(R.id.iv_cart);
            holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.noDisplayLayout = (LinearLayout) convertView.findViewById(R.id.lin_no_display);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        holder.titleView.setText(collectContent.getData().getUIWishListInfoList().get(position).getTitle());
        // Count-down items show the discount label, other items hide it without keeping its space.
        if(collectContent.getData().getUIWishListInfoList().get(position).isIsCountDown()){
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText("");
        }else{
            holder.discountView.setVisibility(View.GONE);
        }
        holder.priceView.setText(collectContent.getData().getUIWishListInfoList().get(position).getPrice().getCurrentPrice()+"");
        // Clears any image left on a recycled row so it never shows the previous product while the
        // new one loads or when there is no URL.
        holder.imageView.setImageResource(0);
        // Skips loading when the URL is null or is the literal text null.
        if(collectContent.getData().getUIWishListInfoList().get(position).getImageUrl()!=null && !collectContent.getData().getUIWishListInfoList().get(position).getImageUrl().equals("null")) {
            ImageLoader.builder().setContext(CollectAdapter.this.context)
                    .setModel(collectContent.getData().getUIWishListInfoList().get(position).getImageUrl())
                    .setImageView(holder.imageView)
                    .build()
                    .load();
        }
        // The cart button is shown only for product status 1; otherwise it is made invisible but
        // still takes up its space, keeping the row layout fixed.
        if(collectContent.getData().getUIWishListInfoList().get(position).getProductStatus() == 1){
            holder.cartView.setVisibility(View.VISIBLE);
        }else{
            holder.cartView.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on each getView call so a recycled row acts on its current
        // position.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = View.inflate(context, R.layout.dialog_style, null);
                final TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                final TextView sure = (TextView) view.findViewById(R.id.tv_sure);
                TextView content = (TextView) view.findViewById(R.id.tv_content);
                content.setText("");
                builder.setView(view).create();
                // show builds and displays the dialog; the returned instance is kept so the
                // request callbacks can dismiss it.
                final AlertDialog dialog = builder.show();

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetworkUtils2.isAnyNetworkConnected(context)) {
                            final WeakHashMap<String, Object> params = new WeakHashMap<>();
                            // The entry is captured before the request so the later removal
                            // deletes this object by identity, not whatever sits at the position
                            // when the response arrives.
                            final Object item = collectContent.getData().getUIWishListInfoList().get(position);
                            params.put("productID", collectContent.getData().getUIWishListInfoList().get(position).getID());
                            // The customer id goes into the URL and the product id goes as the
                            // productID request parameter.
                            RestClient.builder().url(SignUrls.deleteFavoriteUrl(PreferenceStore.getStringRecord((Activity) context, "CustomerID"))).context(context).params(params).
                                    success(new SuccessListener() {
                                        @Override
                                        public void onSuccess(String response) {
                                            Log.i("DeleteFavorite", response);
                                            // Removal then notifyDataSetChanged keeps getCount and
                                            // the rows in step with the list.
                                            collectContent.getData().getUIWishListInfoList().remove(item);
                                            notifyDataSetChanged();
                                            // Resets the swiped row so no row stays slid open
                                            // after the rows shift.
                                            slideListView.resetSlide();
                                            dialog.dismiss();
                                        }
                                    }).error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    Log.i("DeleteFavorite", code + msg);
                                    // The dialog stays open on error so the user can retry or
                                    // cancel.
                                    ToastUtils.showShort(code + msg);
                                }
                            }).build().delete();
                        }else {
                            ToastUtils.showShort("");
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Add-to-cart confirmation; the button is only visible for status 1 products.
        holder.cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view1 = View.inflate(context, R.layout.dialog_style, null);
                final TextView cancel = (TextView) view1.findViewById(R.id.tv_cancel);
                final TextView sure = (TextView) view1.findViewById(R.id.tv_sure);
                TextView content = (TextView) view1.findViewById(R.id.tv_content);
                content.setText("是否添加到购物车？");
                builder.setView(view1).create();
                final AlertDialog dialog = builder.show();
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetworkUtils2.isAnyNetworkConnected(context)) {
                            // LinkedHashMap keeps insertion order, so the JSON fields come out in
                            // the order they are put.
                            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                            LinkedHashMap<String, Object> temp = new LinkedHashMap<>();
                            // One cart line: quantity 1 of this product with action Add, its id
                            // also used as the combo id.
                            temp.put( "Quantity", "1");
                            temp.put( "ID", collectContent.getData().getUIWishListInfoList().get(position).getID());
                            temp.put( "Action", "Add");
                            temp.put("ComboID", collectContent.getData().getUIWishListInfoList().get(position).getID());
                            if (collectContent.getData().getUIWishListInfoList().get(position).isIsCountDown()) {
                                temp.put("ComboType", "");
                            } else {
                                temp.put("ComboType", "");
                            }
                            ArrayList<LinkedHashMap<String, Object>> shoppingItemList = new ArrayList<>();
                            shoppingItemList.add(temp);
                            // Put after the map was added to the list, yet still sent, since the
                            // list holds the same map object.
                            temp.put("SelectedCheckout", "1");
                            values.put("CustomerID", PreferenceStore.getStringRecord((Activity) context, "CustomerID"));
                            values.put("Version", "");
                            values.put("ShoppingItemList", shoppingItemList);
                            // Gson gives a body of the form {CustomerID, Version,
                            // ShoppingItemList:[{Quantity, ID, Action, ComboID, ComboType,
                            // SelectedCheckout}]}.
                            String s = new Gson().toJson(values);
                            Log.i("ShoppingCart",s);
                            // The JSON is sent as the raw request body.
                            RestClient.builder().url(SignUrls.shoppingCartUrl("0")).context(context).raw(s).
                                    success(new SuccessListener() {
                                        @Override
                                        public void onSuccess(String response) {
                                            ToastUtils.showShort("添加购物车成功");
                                            dialog.dismiss();
                                        }
                                    }).error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    // On failure the error code and message are shown and the
                                    // dialog stays open.
                                    ToastUtils.showShort(code + msg);
                                }
                            }).build().post();
                        }else {
                            ToastUtils.showShort("");
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }
    class CollectViewHolder{
        TextView titleView;
        ImageView imageView;
        TextView priceView;
        ImageView cartView;
        TextView deleteView;
        TextView discountView;
        LinearLayout noDisplayLayout;
    }
}
