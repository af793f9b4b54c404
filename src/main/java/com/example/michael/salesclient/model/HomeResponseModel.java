/*
 * Holds a response as a tree of plain mutable beans. The top-level envelope has a return code,
 * message text and total, and wraps a MessageBean that carries two lists, one of MsgNI items and
 * one of MsgDS items. Data goes in only through setters and comes out through getters that return
 * the stored references unchanged, so nothing is validated, converted or copied on the way. Every
 * value except the per-item selection flag is kept as a String, so callers must parse numbers and
 * times themselves. No call order is required: a getter used before its setter returns null, or
 * false for the flag.
 */
package com.example.michael.salesclient.model;

import java.util.List;

public class HomeResponseModel {

    /**
     * RetCode, RetMsg and Total are Strings here, unlike the int Total of the login model, so a
     * count must be parsed by the caller; Integer.parseInt("12") gives 12, while a Total still
     * null makes parseInt throw NumberFormatException.
     */
    private String RetCode;
    private String RetMsg;
    /**
     * Null until setMessage runs; getMessage then returns that same object, so edits made to its
     * lists are seen by every holder of this response.
     */
    private MessageBean Message;
    private String Total;

    /**
     * Setters in this file store whatever they receive, null included, with no checks.
     */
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

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getTotal() {
        return Total;
    }

    /**
     * Static nested class, so it can be built without an outer HomeResponseModel and attached
     * later through setMessage.
     */
    public static class MessageBean {
        /**
         * Both lists are held by reference and stay null until their setters run, so callers
         * should check for null before iterating.
         */
        private List<MsgNI> NIList;
        private List<MsgDS> DSList;

        /**
         * Keeps the caller's list itself, so later changes the caller makes to that list also show
         * up through getNIList.
         */
        public void setNIList(List<MsgNI> NIList) {
            this.NIList = NIList;
        }

        public List<MsgNI> getNIList() {
            return NIList;
        }

        /**
         * Same sharing as setNIList: adding or removing through the list returned by getDSList
         * changes this bean's contents.
         */
        public void setDSList(List<MsgDS> DSList) {
            this.DSList = DSList;
        }

        public List<MsgDS> getDSList() {
            return DSList;
        }

        /**
         * Flat record whose fields are all Strings; times such as WriteTime and PublishTime are
         * not parsed here, so sorting them as text matches time order only if every value shares
         * one fixed-width format.
         */
        public static class MsgNI {
            private String Labels;
            private String NewsId;
            private String ModifyTime;
            private String Thumbnail;
            private String State;
            /**
             * DelFlag, State and AllowShare are stored exactly as given; nothing in this class
             * filters or interprets items by them, so any such handling is left to callers.
             */
            private String DelFlag;
            private String Description;
            private String WriteTime;
            private String WriteUser;
            private String Title;
            private String PublishTime;
            private String AllowShare;
            private String ModifyUser;
            /**
             * URL and Thumbnail are plain Strings with no format check; a value is returned
             * exactly as it was set.
             */
            private String URL;

            public void setLabels(String Labels) {
                this.Labels = Labels;
            }

            public String getLabels() {
                return Labels;
            }

            public void setNewsId(String NewsId) {
                this.NewsId = NewsId;
            }

            public String getNewsId() {
                return NewsId;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setThumbnail(String Thumbnail) {
                this.Thumbnail = Thumbnail;
            }

            public String getThumbnail() {
                return Thumbnail;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getState() {
                return State;
            }

            public void setDelFlag(String DelFlag) {
                this.DelFlag = DelFlag;
            }

            public String getDelFlag() {
                return DelFlag;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getDescription() {
                return Description;
            }

            public void setWriteTime(String WriteTime) {
                this.WriteTime = WriteTime;
            }

            public String getWriteTime() {
                return WriteTime;
            }

            public void setWriteUser(String WriteUser) {
                this.WriteUser = WriteUser;
            }

            public String getWriteUser() {
                return WriteUser;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getTitle() {
                return Title;
            }

            public void setPublishTime(String PublishTime) {
                this.PublishTime = PublishTime;
            }

            public String getPublishTime() {
                return PublishTime;
            }

            public void setAllowShare(String AllowShare) {
                this.AllowShare = AllowShare;
            }

            public String getAllowShare() {
                return AllowShare;
            }

            public void setModifyUser(String ModifyUser) {
                this.ModifyUser = ModifyUser;
            }

            public String getModifyUser() {
                return ModifyUser;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public String getURL() {
                return URL;
            }
        }

        /**
         * Level, OrderNum and ParentStructId are Strings, so ordering by them as text differs from
         * numeric order: "10".compareTo("9") is negative, which puts 10 before 9 unless the caller
         * parses them first.
         */
        public static class MsgDS {
            private String DataStructureId;
            private String ModifyTime;
            /**
             * Disable and DelFlag are kept as raw Strings; no method here turns them into
             * booleans.
             */
            private String Disable;
            private String DelFlag;
            private String Name;
            private String Description;
            private String WriteTime;
            private String WriteUser;
            private String Level;
            private String OrderNum;
            private String Icon;
            private String ModifyUser;
            private String ParentStructId;
            private String Power;

            /**
             * Local flag with no counterpart among the other fields; it is false for every new
             * instance, and only setSelected changes it.
             */
            private boolean isSelected;

            /**
             * The bean property is named selected, read through the boolean-style isSelected()
             * rather than a getIsSelected() method.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setDataStructureId(String DataStructureId) {
                this.DataStructureId = DataStructureId;
            }

            public String getDataStructureId() {
                return DataStructureId;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setDisable(String Disable) {
                this.Disable = Disable;
            }

            public String getDisable() {
                return Disable;
            }

            public void setDelFlag(String DelFlag) {
                this.DelFlag = DelFlag;
            }

            public String getDelFlag() {
                return DelFlag;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getName() {
                return Name;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getDescription() {
                return Description;
            }

            public void setWriteTime(String WriteTime) {
                this.WriteTime = WriteTime;
            }

            public String getWriteTime() {
                return WriteTime;
            }

            public void setWriteUser(String WriteUser) {
                this.WriteUser = WriteUser;
            }

            public String getWriteUser() {
                return WriteUser;
            }

            public void setLevel(String Level) {
                this.Level = Level;
            }

            public String getLevel() {
                return Level;
            }

            public void setOrderNum(String OrderNum) {
                this.OrderNum = OrderNum;
            }

            public String getOrderNum() {
                return OrderNum;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public String getIcon() {
                return Icon;
            }

            public void setModifyUser(String ModifyUser) {
                this.ModifyUser = ModifyUser;
            }

            public String getModifyUser() {
                return ModifyUser;
            }

            public void setParentStructId(String ParentStructId) {
                this.ParentStructId = ParentStructId;
            }

            public String getParentStructId() {
                return ParentStructId;
            }

            public void setPower(String Power) {
                this.Power = Power;
            }

            public String getPower() {
                return Power;
            }
        }
    }
}
