/*
 * Holds a list response: a return code, a return message, a total and a list of MessageBean
 * records. Every field, including Total and the nested record fields, is a String. Numeric ids,
 * flags and counts therefore need parsing by the caller before use, and that parsing can fail.
 * Unlike DatumDetailModel, Files is one String here, not a list of file objects. The class has no
 * logic beyond getters and setters.
 */
package com.example.michael.salesclient.model;

import java.util.List;

public class GetDatumListModel {

    private String RetCode;
    private String RetMsg;
    /**
     * A String, not an int, so a count must be parsed, and a missing value is null rather than 0.
     */
    private String Total;
    /**
     * The records; null until set, and possibly empty.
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
        // Returns the stored list itself, not a copy.
        return Message;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getTotal() {
        return Total;
    }

    /**
     * One list entry, with the same field names as DatumDetailModel.MessageBean but all held as
     * Strings.
     */
    public static class MessageBean {

        private String DataInfoId;
        private String Title;
        private String Description;
        private String Thumbnail;
        private String DataStructureId;
        private String State;
        /**
         * Flags arrive as text here, so callers compare strings instead of reading booleans.
         */
        private String AllowShare;
        private String DelFlag;
        private String WriteUser;
        private String WriteTime;
        private String ModifyUser;
        private String ModifyTime;
        private String DataStructName;
        /**
         * A single String, unlike the typed file list in DatumDetailModel.
         */
        private String Files;

        public void setDataInfoId(String DataInfoId) {
            this.DataInfoId = DataInfoId;
        }

        public String getDataInfoId() {
            return DataInfoId;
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

        public void setDataStructureId(String setDataStructureId) {
            // Stores the argument into DataStructureId despite the parameter's name.
            this.DataStructureId = setDataStructureId;
        }

        public String getDataStructureId() {
            return DataStructureId;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getState() {
            return State;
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

        public void setDataStructName(String DataStructName) {
            this.DataStructName = DataStructName;
        }

        public String getDataStructName() {
            return DataStructName;
        }

        public void setFiles(String Files) {
            this.Files = Files;
        }

        public String getFiles() {
            return Files;
        }
    }
}
