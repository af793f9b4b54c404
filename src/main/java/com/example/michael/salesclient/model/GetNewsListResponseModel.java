/*
 * Holds a news-list response: a return code, a return message, a total and a list of MessageBean
 * entries. It has the same top-level layout as GetDatumListModel, but each entry describes a news
 * item, with a publish time, labels and a URL. Every field is a String, so counts, ids and flags
 * need parsing by the caller. The class has no logic beyond getters and setters.
 */
package com.example.michael.salesclient.model;

import java.util.List;

public class GetNewsListResponseModel {

    private String RetCode;
    private String RetMsg;
    /**
     * A String, so it must be parsed before any numeric use; it is null when unset.
     */
    private String Total;
    /**
     * The news entries; null until set.
     */
    private List<MessageBean> Message;

    public void setRetCode(String RetCode) {
        this.RetCode = RetCode;
    }

    public String getRetCode() {
        return RetCode;
    }

    public void setRetMsg(String RetMsg) {
        this.RetMsg = RetMsg;
    }

    public String getRetMsg() {
        return RetMsg;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public List<MessageBean> getMessage() {
        // Returns the stored list itself, so edits through the returned list change this object.
        return Message;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getTotal() {
        return Total;
    }

    /**
     * One news item. Besides the shared id, title, thumbnail and audit fields, it adds
     * PublishTime, Labels and URL.
     */
    public static class MessageBean {

        private String NewsId;
        private String Title;
        private String Description;
        private String Thumbnail;
        private String PublishTime;
        /**
         * Labels is a single String; this class does not split or check it.
         */
        private String Labels;
        private String State;
        /**
         * Kept as raw text with no format check.
         */
        private String URL;
        private String AllowShare;
        /**
         * Stored as text, so callers compare strings rather than booleans.
         */
        private String DelFlag;
        private String WriteUser;
        private String WriteTime;
        private String ModifyUser;
        /**
         * Modification time as a raw string, with no parsing or ordering applied here.
         */
        private String ModifyTime;

        public void setNewsId(String NewsId) {
            this.NewsId = NewsId;
        }

        public String getNewsId() {
            return NewsId;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitle() {
            return Title;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDescription() {
            return Description;
        }

        public void setThumbnail(String Thumbnail) {
            this.Thumbnail = Thumbnail;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setLabels(String Labels) {
            this.Labels = Labels;
        }

        public String getLabels() {
            return Labels;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getState() {
            return State;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getURL() {
            return URL;
        }

        public void setAllowShare(String AllowShare) {
            this.AllowShare = AllowShare;
        }

        public String getAllowShare() {
            return AllowShare;
        }

        public void setDelFlag(String DelFlag) {
            this.DelFlag = DelFlag;
        }

        public String getDelFlag() {
            return DelFlag;
        }

        public void setWriteUser(String WriteUser) {
            this.WriteUser = WriteUser;
        }

        public String getWriteUser() {
            return WriteUser;
        }

        public void setWriteTime(String WriteTime) {
            this.WriteTime = WriteTime;
        }

        public String getWriteTime() {
            return WriteTime;
        }

        public void setModifyUser(String ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyUser() {
            return ModifyUser;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public String getModifyTime() {
            return ModifyTime;
        }
    }
}
