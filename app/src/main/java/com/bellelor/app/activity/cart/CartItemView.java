/*
 * Renders one normal product row of the cart and lets the user change its quantity. The layout
 * must be inflated first, because onFinishInflate caches every child view that the later calls
 * use. A caller then passes a CartItemExtention and the cart's message list to
 * bindNormalProductInfo, which takes the first ShoppingItemInfo of the combo and fills the image,
 * title, properties, quantity, purchase limit, gifts, attachments, price and checkbox, then
 * appends any messages that name this item. Confirming a new value in the quantity picker writes
 * it to the Cart singleton and then calls the OnCartItemDataChanged listener so the owner can
 * refresh. The countdown and visibility methods are driven from outside.
 */
package com.bellelor.app.activity.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.cart.CartMessageInfo;
import com.bellelor.lib.entity.cart.CartMessageItemInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Description:A single normal product item view<br>
 * 
 */
public class CartItemView extends LinearLayout
{

    private CheckBox mCheckBox;

    private ImageView mImageView;

    private TextView mTitle, mProperty, mMaxPerOrder, mSelectQty, mPoints,
            mCountDownTextView, mPrice, mCashrebate, mMessageTextView;

    private FrameLayout mItemLayout;

    /**
     * Created anew by showQtyDialog on every tap on the quantity, so it reflects the current
     * quantity and item.
     */
    private AlertDialog mAlertDialog;

    /**
     * Set by setItemMessage when a message with code 605 names this item; owners read it through
     * isOutOfStockItem.
     */
    private boolean mIsOutOfStock;

    /**
     * Called only after a confirmed quantity differs from the shown one and has already been
     * written to the cart.
     */
    private OnCartItemDataChanged mCartItemDataChanged;

    public boolean isOutOfStockItem()
    {
        return mIsOutOfStock;
    }

    public void setOnCartItemDataChanged(
            OnCartItemDataChanged CartItemDataChanged)
    {
        this.mCartItemDataChanged = CartItemDataChanged;
    }

    public CartItemView(Context context)
    {
        // This constructor looks up no child views, so the setters that null-check their views are
        // the only ones usable on a view built this way.
        super(context);
    }

    public CartItemView(Context context, AttributeSet atts)
    {
        super(context, atts);
    }

    @Override
    protected void onFinishInflate()
    {
        // The child views are looked up once here, so every bind and setter that does not
        // null-check depends on the view having been inflated from XML.
        super.onFinishInflate();

        mItemLayout = (FrameLayout) findViewById(R.id.cart_single_item_info_layout);
        mCheckBox = (CheckBox) findViewById(R.id.cart_singleitem_select);
        mImageView = (ImageView) findViewById(R.id.cart_singleitem_image);
        mTitle = (TextView) findViewById(R.id.cart_singleitem_title);
        mProperty = (TextView) findViewById(R.id.cart_item_property);

        mMaxPerOrder = (TextView) findViewById(R.id.cart_item_maxperorder);
        mSelectQty = (TextView) findViewById(R.id.cart_item_quantity);
        mPoints = (TextView) findViewById(R.id.cart_item_points);
        mCountDownTextView = (TextView) findViewById(R.id.cart_item_count_down);
        mPrice = (TextView) findViewById(R.id.cart_item_price_txt);
        mCashrebate = (TextView) findViewById(R.id.cart_item_cashrebate);
        mMessageTextView = (TextView) findViewById(R.id.cart_singleitem_message);
    }

    public void hideCheckbox()
    {
        mCheckBox.setVisibility(View.GONE);
    }

    public void hideQtyTextView()
    {
        mSelectQty.setVisibility(View.GONE);
    }

    /**
     * Entry point for outer invoke<br>
     * Bind data to the view component
     * 
     * @param extention
     * @param cartErrorMesgList
     */
    public void bindNormalProductInfo(final CartItemExtention extention,
            List<CartMessageInfo> cartErrorMesgList)
    {
        // A normal product is the first ShoppingItemInfo of the combo. If the combo or its list is
        // null or empty, or the first entry is null, nothing is bound and the view keeps what it
        // showed before.
        ShoppingComboInfo normalItemInfo = extention.getShoppingItemInfo();
        if (normalItemInfo != null
                && normalItemInfo.getShoppingItemInfos() != null
                && normalItemInfo.getShoppingItemInfos().size() > 0
                && normalItemInfo.getShoppingItemInfos().get(0) != null)
        {
            setNormalProductItemData(extention,
                    normalItemInfo.getShoppingItemInfos().get(0));

            // Display the error message
            if (cartErrorMesgList != null && cartErrorMesgList.size() > 0)
            {
                // Messages are matched by this product's ID, so only entries that reference it are
                // appended.
                setItemMessage(
                        normalItemInfo.getShoppingItemInfos().get(0).getID(),
                        cartErrorMesgList);
            }
        }
    }

    private void setNormalProductItemData(final CartItemExtention extention,
            final ShoppingItemInfo item)
    {

        // The product ID is stored as the view tag so the row can be identified by product from
        // outside.
        setTag(item.getID());
        mIsOutOfStock = false;

        mItemLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Tapping the info area opens the product detail screen and passes the whole
                // ShoppingItemInfo under that extra key.
                IntentUtil.deliverToNextActivity(getContext(),
                        ProductDetailActivity.class,
                        "com.bellelor.app.activity.product.baseinfo", item);
            }
        });

        // The image URL is resolved at size 100 through ImageUrlUtil before loading.
        setItemImage(ImageUrlUtil.getImageUrl(item.getImageUrl(), 100));

        setItemTitle(item.getTitle());

        setItemProperties(item.getGroupPropertyInfo());

        setItemQuantity(extention);

        setItemMaxPerOrder(item.getMaxPerOrder());

        setItemGiftsAndAttachmentItem(item);

        // The price is computed from the quantity held in the extention, not from the unit count
        // stored on the item.
        setItemPrice(item, extention.getSelectedQuantity());

        // Only a value of exactly 1 counts as selected; any other value unchecks the box. A
        // listener set earlier through setOnCheckListener fires here if the state changes.
        mCheckBox.setChecked(item.getSelectedCheckout() == ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT);

        // A non-empty restricted area goes through setErrorMessage, so it shares the message text
        // and its duplicate check.
        if (!StringUtil.isEmpty(item.getRestrictedArea()))
        {
            setErrorMessage("区域限购:" + item.getRestrictedArea());
        }
    }

    public void setOnCheckListener(CompoundButton.OnCheckedChangeListener l)
    {
        mCheckBox.setOnCheckedChangeListener(l);
    }

    public void setChecked(boolean b)
    {
        if (mCheckBox != null)
        {
            mCheckBox.setChecked(b);
        }
    }

    public void setLeftSecond(long leftSecond)
    {
        if (mCountDownTextView != null)
        {
            // leftSecond is turned into milliseconds for DateUtil.formatTime; for example 90
            // becomes 90000.
            mCountDownTextView
                    .setText(DateUtil.formatTime(leftSecond * 1000, true));
        }
    }

    public void showCountDownEndedMsg(String ended)
    {
        if (mCountDownTextView != null)
        {
            mCountDownTextView.setText(ended);
        }
    }

    public void showCountDownTextView()
    {
        if (mCountDownTextView != null)
        {
            mCountDownTextView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCountDownTextView()
    {
        if (mCountDownTextView != null)
        {
            mCountDownTextView.setVisibility(View.GONE);
        }
    }

    // ////////////////////////Product Information////////////////////////
    private void setItemImage(String imageUrl)
    {
        ImageLoaderUtil.displayImage(imageUrl, mImageView);
    }

    private void setItemTitle(String title)
    {
        mTitle.setText(title);
    }

    private void setItemProperties(ProductGroupPropertyInfo property)
    {
        // Builds up to two "name: value" lines, the second prefixed by a space and a newline; for
        // example Color/Red and Size/XL give "Color: Red \nSize: XL". If only the second name
        // exists, the text starts with that space and newline. property must not be null.
        String p = "";

        if (property.getPropertyDescription1() != null
                && property.getPropertyDescription1().length() > 0)
        {
            p += property.getPropertyDescription1() + ": ";
            p += property.getValueDescription1();
        }

        if (property.getPropertyDescription2() != null
                && property.getPropertyDescription2().length() > 0)
        {
            p += " \n" + property.getPropertyDescription2() + ": ";
            p += property.getValueDescription2();
        }

        if (p.length() > 0)
        {
            mProperty.setVisibility(View.VISIBLE);
            mProperty.setText(p);
        }
        else
        {
            // With no property names the view is hidden and its text cleared, so a reused row
            // shows nothing stale.
            mProperty.setVisibility(View.GONE);
            mProperty.setText("");
        }
    }

    private void setItemMaxPerOrder(int maxCount)
    {
        // Any positive limit is shown with its prefix; zero or a negative value hides the view.
        if (maxCount > 0)
        {
            mMaxPerOrder.setVisibility(View.VISIBLE);
            mMaxPerOrder.setText("限购: " + String.valueOf(maxCount));
        }
        else
        {
            mMaxPerOrder.setVisibility(View.GONE);
        }
    }

    private void setItemQuantity(final CartItemExtention extention)
    {
        // The first item is read without a null check; bindNormalProductInfo has already checked
        // it.
        final int itemID = extention.getShoppingItemInfo()
                .getShoppingItemInfos().get(0).getID();

        // validate product existence in cart
        CartComboItemInfo cartItem = Cart.getInstance().getItemByProductID(
                itemID);
        // If the Cart singleton has no entry for this product, the quantity text is left as it was
        // and gets no click handler.
        mSelectQty.setOnClickListener(null);
        if (cartItem != null)
        {
            mSelectQty.setText(String.valueOf(extention.getSelectedQuantity()));
            final int maxPerOrder = extention.getShoppingItemInfo()
                    .getShoppingItemInfos().get(0).getMaxPerOrder();
            // The picker opens when more than one unit may be bought or the selected quantity is
            // already above the limit; for example a limit of 5 makes the text clickable, while a
            // limit of 1 with quantity 1 does not.
            if (maxPerOrder > 1 || extention.getSelectedQuantity() > maxPerOrder)
            {
                mSelectQty.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The current quantity is the one shown, which a confirmed change has
                        // already updated.
                        showQtyDialog(Integer.parseInt(mSelectQty.getText().toString()),
                                maxPerOrder, itemID);

                    }
                });
            }
        }
    }

    public void setPriceTextViewVisibility(int visibility)
    {
        if (mPrice != null)
        {
            mPrice.setVisibility(visibility);
        }
    }

    private void setItemPrice(ShoppingItemInfo item, int count)
    {
        final PriceInfo priceInfo = item.getPriceInfo();

        // Present points are shown as given and are not multiplied by the quantity.
        if (item.getPresentPoint() > 0)
        {
            mPoints.setVisibility(View.VISIBLE);
            mPoints.setText("送" + item.getPresentPoint() + "积分");
        }
        else
        {
            mPoints.setVisibility(View.GONE);
        }

        // Priced items show the line total, unit price times count; for example unit 12.5 with
        // count 3 is formatted from 37.5.
        if (priceInfo != null && !priceInfo.isPointOnly())
        {
            mPrice.setText(StringUtil.priceToString(priceInfo.getCurrentPrice()
                    * count));
            mPrice.setVisibility(View.VISIBLE);

            // The cash rebate is also multiplied by count and is hidden when there is none.
            if (priceInfo.hasCashRebate())
            {
                mCashrebate.setText("已返现"
                        + StringUtil.priceToString(priceInfo.getCashRebate()
                                * count) + "元");
                mCashrebate.setVisibility(View.VISIBLE);
            }
            else
            {
                mCashrebate.setVisibility(View.GONE);
            }
        }
        else if (priceInfo != null)
        {
            // Points-only items show pointExchange times count with the points suffix and never
            // show a cash rebate.
            mPrice.setText(String.valueOf(priceInfo.getPointExchange() * count)
                    + "积分");
            mCashrebate.setVisibility(View.GONE);
        }
    }

    private void setItemGiftsAndAttachmentItem(ShoppingItemInfo itemInfo)
    {
        // The container is shown only when there is at least one gift or attachment.
        ViewGroup container = (ViewGroup) findViewById(R.id.cart_singleitem_presentsandattachments);
        if ((itemInfo.getGiftList() != null && itemInfo.getGiftList().size() > 0)
                || (itemInfo.getAttachmentItemList() != null && itemInfo
                        .getAttachmentItemList().size() > 0))
        {
            container.setVisibility(View.VISIBLE);

            // Old rows are removed before new ones are added, so binding a reused view again does
            // not stack duplicate rows.
            container.removeAllViews();

            // add gifts
            List<ProductBasicInfo> gifts = itemInfo.getGiftList();
            if (gifts != null && gifts.size() > 0)
            {
                for (ProductBasicInfo info : gifts)
                {
                    TextView textView = new TextView(getContext());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.textsize_m));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setSingleLine(true);
                    String title = info.getTitle();
                    // A title that already starts with the gift word has it removed once, so the
                    // label is not repeated.
                    if (title.startsWith("赠品"))
                        title = title.replaceFirst("赠品", "");
                    SpannableString text = new SpannableString("[赠品] " + title);
                    // The span colours characters 0 to 4, which is exactly the four-character
                    // bracketed label.
                    text.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.title_orange)), 0, 4, 0);
                    textView.setText(text);
                    container.addView(textView);
                }
            }

            List<ProductBasicInfo> attachments = itemInfo
                    .getAttachmentItemList();
            if (attachments != null && attachments.size() > 0)
            {
                for (ProductBasicInfo info : attachments)
                {
                    TextView textView = new TextView(getContext());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.textsize_m));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    // Attachment rows use the same label colouring but, unlike gifts, are not
                    // single-line or ellipsized and keep the title as it is.
                    SpannableString text = new SpannableString("[附件] "
                            + info.getTitle());
                    text.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.title_orange)), 0, 4, 0);
                    textView.setText(text);
                    container.addView(textView);
                }
            }
        }
        else
        {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Append the error message on the specified message textview
     * 
     * @param message
     */
    public void setErrorMessage(String message)
    {
        // The text already shown is the history used for the duplicate checks below; nothing here
        // clears it, so messages build up across calls.
        String errorString = mMessageTextView.getText().toString();

        // Empty messages are ignored, and only one purchase-limit message (one containing that
        // phrase) is kept even if a later one has different wording.
        if (StringUtil.isEmpty(message)
                || (message.contains("最多可购买") && errorString.contains("最多可购买")))
        {
            return;
        }

        // Already exist
        if (!StringUtil.isEmpty(errorString))
        {
            // This is a substring test, so a message contained in an earlier, longer one is also
            // skipped.
            if (errorString.contains(message))
            {
                return;
            }

            // Later messages go on a new line; the first one is appended with no leading newline.
            message = "\n" + message;

            mMessageTextView.append(message);
        }
        else
        {
            mMessageTextView.append(message);
        }

        mMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * For each cart message, the first data entry whose ID equals id causes its description to be
     * appended, with leading whitespace removed. The break means one message is used at most once
     * for this item, even if it lists the ID twice. Null data entries are skipped.
     */
    private void setItemMessage(int id, List<CartMessageInfo> cartErrorMesgList)
    {
        for (CartMessageInfo message : cartErrorMesgList)
        {
            String messageString = "";
            for (CartMessageItemInfo data : message.getMessageData())
            {
                if (data != null && data.getID() == id)
                {
                    if (message.getCode().equals("605"))
                    {// 605 is Out of stock
                        mIsOutOfStock = true;
                    }

                    messageString += message.getDescription().replaceFirst(
                            "^\\s+", "")
                            + "\n";

                    if (messageString.length() > 0)
                    {
                        // trim drops the trailing newline added above, so setErrorMessage controls
                        // the line breaks.
                        setErrorMessage(messageString.trim());
                    }
                    break;
                }
            }
        }
    }

    /**
     * The picker range is 1 to maxQty and starts at currentQty.
     */
    private void showQtyDialog(final int currentQty, final int maxQty,
            final int itemID)
    {
        if (mAlertDialog == null || !mAlertDialog.isShowing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            View layout = inflate(getContext(),
                    R.layout.cart_item_number_picker_layout, null);

            final NumberPicker numberPicker = (NumberPicker) layout
                    .findViewById(R.id.numberPicker);

            numberPicker.setMaxValue(maxQty);
            numberPicker.setMinValue(1);
            numberPicker.setValue(currentQty);
            numberPicker.setFocusable(true);
            numberPicker.setFocusableInTouchMode(true);

            builder.setView(layout);

            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            int qty = numberPicker.getValue();
                            // An unchanged value does nothing. A new one updates the text, writes
                            // to the Cart singleton by item ID, and only then calls the listener,
                            // so the listener sees the updated cart.
                            if (qty != currentQty)
                            {
                                mSelectQty.setText(String.valueOf(qty));
                                // sync the number to cart also
                                Cart.getInstance().setNormalItemQuantity(
                                        itemID, qty);
                                if (mCartItemDataChanged != null)
                                {
                                    mCartItemDataChanged.onChanged();
                                }
                            }
                        }
                    });
            // Cancel has no listener, so the dialog simply closes and nothing changes.
            builder.setNegativeButton("取消", null);
            mAlertDialog = builder.create();
        }

        mAlertDialog.show();
    }

    /**
     * Implemented by the owner of the row to react once a confirmed quantity has been written to
     * the cart.
     */
    public interface OnCartItemDataChanged
    {
        void onChanged();
    }

}
