/*
 * One message in a customer email thread, filled by Gson from server JSON, plus two local-only
 * fields that track a resend attempt. compareTo orders messages by their Indate string, parsed as
 * year/month/day with a 24-hour time. EmailInfoData relies on that order to sort each thread
 * oldest first. The status constants give named values for the resend-status field.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EmailInfo implements Comparable<EmailInfo>, Serializable {
    private static final long serialVersionUID = 834588252645093821L;

    /**
     * Named values for mStatusExtension, one from each range its comment describes: negative while
     * sending, zero on success and positive on failure.
     */
    public static final int STATUS_LOADING = -1;
    public static final int STATUS_FINISH = 0;
    public static final int STATUS_ERROR = 1;

    /*** 邮件内容 **/
    @SerializedName("MessageBody")
    private String mMessageBody;

    /** 邮件绑定的编号 */
    @SerializedName("MailNumber")
    private String mMailNumber;

    /** 邮件类型：R 回复，A 回答 */
    @SerializedName("MessageType")
    private String mMessageType;

    /** 发送时间 */
    @SerializedName("Indate")
    private String mIndate;

    /** 邮件回复/回答的附件 */
    @SerializedName("UIAttachList")
    private List<Attach> mAttach;
    
    /**扩展字段，记录用户重新提交邮件的错误信息*/
    private String mErrorInfoExtension;
    
    /**扩展字段，记录用户重新提交邮件的状态
     * < 0：正在发送
     * = 0：成功
     * > 0：失败*/
    private int mStatusExtension;

    
    public String getErrorInfoExtension() {
        return mErrorInfoExtension;
    }

    public void setErrorInfoExtension(String errorInfoExtension) {
        mErrorInfoExtension = errorInfoExtension;
    }

    public int getStatusExtension() {
        return mStatusExtension;
    }

    public void setStatusExtension(int statusExtension) {
        mStatusExtension = statusExtension;
    }

    /**
     * Values of mMessageType. EmailInfoData.getLastResponse looks only for MESSAGE_TYPE_RESPONSE.
     */
    public static final String MESSAGE_TYPE_ANWSER = "A";
    public static final String MESSAGE_TYPE_RESPONSE = "R";

    public String getMessageBody() {
        return mMessageBody;
    }

    public void setMessageBody(String messageBody) {
        this.mMessageBody = messageBody;
    }

    public String getMailNumber() {
        return mMailNumber;
    }

    public void setMailNumber(String mailNumber) {
        this.mMailNumber = mailNumber;
    }

    public List<Attach> getAttach() {
        return mAttach;
    }

    public void setAttach(List<Attach> attach) {
        this.mAttach = attach;
    }

    public String getMessageType() {
        return mMessageType;
    }

    public void setMessageType(String messageType) {
        this.mMessageType = messageType;
    }

    public String getIndate() {
        return mIndate;
    }

    public void setIndate(String indate) {
        this.mIndate = indate;
    }

    /**
     * Parses both Indate strings with the pattern below. If either fails, the exception is printed
     * and the pair compares equal (0). A stable sort then leaves that pair in its input order.
     */
    @Override
    public int compareTo(EmailInfo another) {
        Date lDate = null;
        Date rDate = null;
        // A fresh formatter is built on each call because SimpleDateFormat keeps internal parse
        // state. The fixed locale makes parsing independent of the device language, and the
        // single-letter M and d accept one or two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
        try {
            lDate = simpleDateFormat.parse(getIndate());
            rDate = simpleDateFormat.parse(another.getIndate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Follows Date.compareTo: positive when this message is later than another and negative
        // when it is earlier.
        return (lDate != null && rDate != null) ? lDate.compareTo(rDate) : 0;
    }
}
