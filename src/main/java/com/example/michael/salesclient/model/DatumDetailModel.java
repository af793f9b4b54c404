/*
 * Holds one detail record, as returned with a return code, a return message and a total. Unlike
 * GetDatumListModel, Message is a single MessageBean rather than a list, and the fields are typed.
 * Ids, state and user fields are int, flags are boolean, FileSize is double, and files are a typed
 * list. Fields left unset read as 0, false or null by Java defaults, so callers cannot tell an
 * absent int or boolean from a real zero or false. There is no logic here, only getters and
 * setters over plain fields.
 */
package com.example.michael.salesclient.model;

import java.util.List;

public class DatumDetailModel {

    private String RetCode;
    /**
     * Typed as Object, so the value may have any shape and callers must check its type before
     * casting.
     */
    private Object RetMsg;
    /**
     * The single record payload; it stays null until set, so callers should check it before
     * reading nested fields.
     */
    private MessageBean Message;
    /**
     * An int here, while the list models keep Total as a String.
     */
    private int Total;

    public String getRetCode() {
        return RetCode;
    }

    public void setRetCode(String RetCode) {
        this.RetCode = RetCode;
    }

    public Object getRetMsg() {
        return RetMsg;
    }

    public void setRetMsg(Object RetMsg) {
        this.RetMsg = RetMsg;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    /**
     * The record body. Its fields match those of GetDatumListModel.MessageBean, but here they
     * carry typed values instead of strings.
     */
    public static class MessageBean {

        private int DataInfoId;
        private String Title;
        private String Description;
        private String Thumbnail;
        private int DataStructureId;
        /**
         * State is a plain int, with no range or meaning enforced by this class.
         */
        private int State;
        /**
         * Both flags are primitive booleans, so a missing value reads as false.
         */
        private boolean AllowShare;
        private boolean DelFlag;
        private int WriteUser;
        /**
         * Times are kept as raw strings; no date parsing or format check happens in this class.
         */
        private String WriteTime;
        private int ModifyUser;
        private String ModifyTime;
        /**
         * Object, like RetMsg, so its concrete type is not fixed here.
         */
        private Object DataStructName;
        /**
         * The record's attached files; null until set, and it may also be empty.
         */
        private List<FilesBean> Files;

        public int getDataInfoId() {
            return DataInfoId;
        }

        public void setDataInfoId(int DataInfoId) {
            this.DataInfoId = DataInfoId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String Thumbnail) {
            this.Thumbnail = Thumbnail;
        }

        public int getDataStructureId() {
            return DataStructureId;
        }

        public void setDataStructureId(int DataStructureId) {
            this.DataStructureId = DataStructureId;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public boolean isAllowShare() {
            return AllowShare;
        }

        public void setAllowShare(boolean AllowShare) {
            this.AllowShare = AllowShare;
        }

        public boolean isDelFlag() {
            return DelFlag;
        }

        public void setDelFlag(boolean DelFlag) {
            this.DelFlag = DelFlag;
        }

        public int getWriteUser() {
            return WriteUser;
        }

        public void setWriteUser(int WriteUser) {
            this.WriteUser = WriteUser;
        }

        public String getWriteTime() {
            return WriteTime;
        }

        public void setWriteTime(String WriteTime) {
            this.WriteTime = WriteTime;
        }

        public int getModifyUser() {
            return ModifyUser;
        }

        public void setModifyUser(int ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public Object getDataStructName() {
            return DataStructName;
        }

        public void setDataStructName(Object DataStructName) {
            this.DataStructName = DataStructName;
        }

        public List<FilesBean> getFiles() {
            // Returns the stored list itself, so changes made through the returned list show up in
            // this object.
            return Files;
        }

        public void setFiles(List<FilesBean> Files) {
            this.Files = Files;
        }

        /**
         * One attached file. It also has a DataInfoId field, with the same name and type as the
         * enclosing MessageBean's.
         */
        public static class FilesBean {

            private int FileId;
            private int DataInfoId;
            private String FileName;
            private String FileType;
            /**
             * A plain string; this class does not check its form.
             */
            private String FileAddress;
            /**
             * A double, so sizes may be fractional; no unit is fixed here.
             */
            private double FileSize;
            /**
             * Each file has its own delete flag, separate from the record-level DelFlag.
             */
            private boolean DelFlag;
            private int WriteUser;
            private String WriteTime;
            private int ModifyUser;
            private String ModifyTime;

            public int getFileId() {
                return FileId;
            }

            public void setFileId(int FileId) {
                this.FileId = FileId;
            }

            public int getDataInfoId() {
                return DataInfoId;
            }

            public void setDataInfoId(int DataInfoId) {
                this.DataInfoId = DataInfoId;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileType() {
                return FileType;
            }

            public void setFileType(String FileType) {
                this.FileType = FileType;
            }

            public String getFileAddress() {
                return FileAddress;
            }

            public void setFileAddress(String FileAddress) {
                this.FileAddress = FileAddress;
            }

            public double getFileSize() {
                return FileSize;
            }

            public void setFileSize(double FileSize) {
                this.FileSize = FileSize;
            }

            public boolean isDelFlag() {
                return DelFlag;
            }

            public void setDelFlag(boolean DelFlag) {
                this.DelFlag = DelFlag;
            }

            public int getWriteUser() {
                return WriteUser;
            }

            public void setWriteUser(int WriteUser) {
                this.WriteUser = WriteUser;
            }

            public String getWriteTime() {
                return WriteTime;
            }

            public void setWriteTime(String WriteTime) {
                this.WriteTime = WriteTime;
            }

            public int getModifyUser() {
                return ModifyUser;
            }

            public void setModifyUser(int ModifyUser) {
                this.ModifyUser = ModifyUser;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }
        }
    }
}
