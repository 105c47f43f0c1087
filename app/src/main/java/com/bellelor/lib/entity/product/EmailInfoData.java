/*
 * Wraps one page of email messages from the server and regroups them into threads.
 * getEmailListInfo buckets the flat list by mail number and sorts each bucket oldest first with
 * EmailInfo.compareTo. It then orders the buckets newest first by each one's last reply, which
 * getLastResponse picks. The result is cached in mEmailListInfo; getList exposes it through
 * HasCollection, and getPageInfo passes the paging data through HasPageInfo.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmailInfoData implements Serializable, HasCollection<List<EmailInfo>>, HasPageInfo {

    private static final long serialVersionUID = -657107908385549489L;

    @SerializedName("EmailInfoList")
    private List<EmailInfo> mEmailInfo;
    private List<List<EmailInfo>> mEmailListInfo;

    @SerializedName("PageInfo")
    private PageInfo mPageInfo;

    /**
     * 获得按邮件编号分组、以时间排序的邮件输出列表
     */
    public List<List<EmailInfo>> getEmailListInfo() {
        // A non-empty cached grouping is returned as is. Replacing the flat list through
        // setEmailInfoDatas therefore does not regroup until setEmailListInfo replaces or empties
        // the cache. An empty or absent flat list gives null, not an empty list.
        if (mEmailListInfo != null && mEmailListInfo.size() > 0) {
            return mEmailListInfo;
        } else if (mEmailInfo == null || mEmailInfo.size() <= 0) {
            return null;
        }

        mEmailListInfo = new ArrayList<List<EmailInfo>>();

        for (EmailInfo mInfo : mEmailInfo) {
            boolean findGroup = false;

            // Scans the existing groups, keyed by the mail number of each group's first message.
            // For example, mail numbers A, B, A in that order give groups [A, A] and [B]. The work
            // grows with messages times groups.
            for (List<EmailInfo> group : mEmailListInfo) {
                EmailInfo firstInfo = group.get(0);

                if (firstInfo.getMailNumber().equals(mInfo.getMailNumber())) {
                    group.add(mInfo);
                    findGroup = true;
                    break;
                }
            }

            if (!findGroup) {
                List<EmailInfo> newGroup = new ArrayList<EmailInfo>();
                newGroup.add(mInfo);
                mEmailListInfo.add(newGroup);
            }
        }

        for (List<EmailInfo> group : mEmailListInfo) {
            // Sorting each group first makes the last matching message in getLastResponse the
            // latest one.
            Collections.sort(group);
        }

        // The negated compareTo puts the group whose last reply is newest at the top. The size
        // check guards getLastResponse, which needs a non-empty list.
        Collections.sort(mEmailListInfo, new Comparator<List<EmailInfo>>() {
            @Override
            public int compare(List<EmailInfo> lhs, List<EmailInfo> rhs) {
                if (lhs.size() > 0 && rhs.size() > 0) {
                    EmailInfo l = getLastResponse(lhs);
                    EmailInfo r = getLastResponse(rhs);

                    return -l.compareTo(r);
                } else {
                    return 0;
                }
            }
        });

        return mEmailListInfo;
    }

    /**
     * Picks the latest message of type R in a group already sorted oldest first, or the final
     * message when none is R. The list must not be empty, because the fallback reads its last
     * element.
     */
    protected EmailInfo getLastResponse(List<EmailInfo> infos) {
        EmailInfo lastEmailInfo = null;

        for (EmailInfo emailInfo : infos) {
            if (EmailInfo.MESSAGE_TYPE_RESPONSE.equals(emailInfo.getMessageType())) {
                lastEmailInfo = emailInfo;
            }
        }

        if (lastEmailInfo == null) {
            lastEmailInfo = infos.get(infos.size() - 1);
        }

        return lastEmailInfo;
    }

    public void setEmailListInfo(List<List<EmailInfo>> mEmailListInfo) {
        this.mEmailListInfo = mEmailListInfo;
    }

    public List<EmailInfo> getEmailInfo() {
        return mEmailInfo;
    }

    public void setEmailInfoDatas(List<EmailInfo> emailInfo) {
        this.mEmailInfo = emailInfo;
    }

    @Override
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.mPageInfo = pageInfo;
    }

    /**
     * Returns the grouped threads rather than the flat list, so it is null when there are no
     * messages.
     */
    @Override
    public Collection<List<EmailInfo>> getList() {
        return getEmailListInfo();
    }
}
