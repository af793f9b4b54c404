/*
 * Holds a login response as mutable beans: an envelope with a String return code and message, an
 * int Total, and a nested Message object that carries account and company details. Values go in
 * through setters and come out through getters with no checks, conversion or copying, so whatever
 * was stored is returned as is. Unlike the home response model, Total and many detail fields are
 * ints, which read 0 when never set, while String fields read null. A stored 0 therefore cannot be
 * told apart from a value that was never set. No call order between setters and getters is
 * required.
 */
package com.example.michael.salesclient.model;

public class LoginResponseModel {

    private String RetCode;
    private String RetMsg;
    /**
     * The field is named Message and typed Message; Java keeps type names and variable names
     * apart, so in a type position Message means the nested class and in an expression it means
     * this field.
     */
    private Message Message;
    /**
     * Primitive int, so it reads 0 before setTotal is called and can never be null, unlike the
     * String Total of HomeResponseModel.
     */
    private int Total;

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

    public void setMessage(Message Message) {
        this.Message = Message;
    }

    /**
     * Returns the stored object itself, or null if setMessage was never called; changes made
     * through it change this response.
     */
    public Message getMessage() {
        return Message;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getTotal() {
        return Total;
    }

    /**
     * Static nested class, so it can be created on its own and passed to setMessage; each member
     * is an independent field with a matching setter and getter, and none is derived from another.
     */
    public static class Message {
        /**
         * LoginGuid is a plain String with no format check; whatever the setter received, null
         * included, is what getLoginGuid returns.
         */
        private String LoginGuid;
        /**
         * IsValidString and the int IsValid are separate fields that nothing here keeps in step,
         * so setting one leaves the other unchanged.
         */
        private String IsValidString;
        private String UserDesc;
        private String ExeID;
        private String GroupID;
        private String EMail;
        /**
         * Int fields such as UserClass, CompanyID, CompanyStatus and CompanyType read 0 until set,
         * so 0 doubles as the unset value.
         */
        private int UserClass;
        private int CompanyID;
        private String CompanyName;
        private int CompanyStatus;
        private int CompanyType;
        /**
         * A String identifier stored beside the int CompanyID; the two are independent and neither
         * is filled from the other.
         */
        private String SAPCompanyID;
        private String CompanyAddress;
        private int PermissionGroupID;
        private String GroupName;
        /**
         * The Own-prefixed fields mirror the nine company fields above one for one (class, ID,
         * name, status, type, String identifier, address, permission group, group name), but
         * nothing copies between the two sets, so each must be set on its own.
         */
        private int OwnUserClass;
        private int OwnCompanyID;
        private String OwnCompanyName;
        private int OwnCompanyStatus;
        private int OwnCompanyType;
        private String OwnSAPCompanyID;
        private String OwnCompanyAddress;
        private int OwnPermissionGroupID;
        private String OwnGroupName;
        /**
         * WriteTime and UpdateTime are Strings while InsMan and ModifyMan are ints; no time
         * parsing or validation happens here.
         */
        private String WriteTime;
        private int InsMan;
        private String UpdateTime;
        private int ModifyMan;
        /**
         * An int count, so it reads 0 both when zero was set and when nothing was set.
         */
        private int MessageNumber;
        /**
         * OwnCompanyInfo is one String, not a structured object; any structure inside it must be
         * parsed by callers.
         */
        private String OwnCompanyInfo;
        /**
         * LeaderUserID and LeaderUserNickName are stored separately, so updating one does not
         * update the other.
         */
        private int LeaderUserID;
        private String LeaderUserNickName;
        private String JobName;
        private String StockLocation;
        private String SimsSectionID;
        /**
         * UserID is an int, so it holds values only up to Integer.MAX_VALUE, 2147483647, and reads
         * 0 before setUserID runs.
         */
        private int UserID;
        private String UserName;
        private String NickName;
        /**
         * Sex, UserPower and IsValid are ints with no range check; any int the setter gets is
         * stored, and an unset one reads 0.
         */
        private int Sex;
        private String Pwd;
        private int UserPower;
        private int IsValid;
        /**
         * Mobile and OfficeTel are Strings, so leading zeros and characters such as + or spaces
         * are kept exactly as given.
         */
        private String Mobile;
        private String OfficeTel;
        /**
         * DelegatedCompanyList is one String rather than a List; splitting it into entries is left
         * to callers.
         */
        private String DelegatedCompanyList;
        /**
         * WorkNum is a String even though its name suggests a number, so leading zeros survive and
         * no parsing happens here.
         */
        private String WorkNum;

        public void setLoginGuid(String LoginGuid) {
            this.LoginGuid = LoginGuid;
        }

        public String getLoginGuid() {
            return LoginGuid;
        }

        public void setIsValidString(String IsValidString) {
            this.IsValidString = IsValidString;
        }

        public String getIsValidString() {
            return IsValidString;
        }

        public void setUserDesc(String UserDesc) {
            this.UserDesc = UserDesc;
        }

        public String getUserDesc() {
            return UserDesc;
        }

        public void setExeID(String ExeID) {
            this.ExeID = ExeID;
        }

        public String getExeID() {
            return ExeID;
        }

        public void setGroupID(String GroupID) {
            this.GroupID = GroupID;
        }

        public String getGroupID() {
            return GroupID;
        }

        public void setEMail(String EMail) {
            this.EMail = EMail;
        }

        public String getEMail() {
            return EMail;
        }

        public void setUserClass(int UserClass) {
            this.UserClass = UserClass;
        }

        public int getUserClass() {
            return UserClass;
        }

        public void setCompanyID(int CompanyID) {
            this.CompanyID = CompanyID;
        }

        public int getCompanyID() {
            return CompanyID;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyStatus(int CompanyStatus) {
            this.CompanyStatus = CompanyStatus;
        }

        public int getCompanyStatus() {
            return CompanyStatus;
        }

        public void setCompanyType(int CompanyType) {
            this.CompanyType = CompanyType;
        }

        public int getCompanyType() {
            return CompanyType;
        }

        public void setSAPCompanyID(String SAPCompanyID) {
            this.SAPCompanyID = SAPCompanyID;
        }

        public String getSAPCompanyID() {
            return SAPCompanyID;
        }

        public void setCompanyAddress(String CompanyAddress) {
            this.CompanyAddress = CompanyAddress;
        }

        public String getCompanyAddress() {
            return CompanyAddress;
        }

        public void setPermissionGroupID(int PermissionGroupID) {
            this.PermissionGroupID = PermissionGroupID;
        }

        public int getPermissionGroupID() {
            return PermissionGroupID;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setOwnUserClass(int OwnUserClass) {
            this.OwnUserClass = OwnUserClass;
        }

        public int getOwnUserClass() {
            return OwnUserClass;
        }

        public void setOwnCompanyID(int OwnCompanyID) {
            this.OwnCompanyID = OwnCompanyID;
        }

        public int getOwnCompanyID() {
            return OwnCompanyID;
        }

        public void setOwnCompanyName(String OwnCompanyName) {
            this.OwnCompanyName = OwnCompanyName;
        }

        public String getOwnCompanyName() {
            return OwnCompanyName;
        }

        public void setOwnCompanyStatus(int OwnCompanyStatus) {
            this.OwnCompanyStatus = OwnCompanyStatus;
        }

        public int getOwnCompanyStatus() {
            return OwnCompanyStatus;
        }

        public void setOwnCompanyType(int OwnCompanyType) {
            this.OwnCompanyType = OwnCompanyType;
        }

        public int getOwnCompanyType() {
            return OwnCompanyType;
        }

        public void setOwnSAPCompanyID(String OwnSAPCompanyID) {
            this.OwnSAPCompanyID = OwnSAPCompanyID;
        }

        public String getOwnSAPCompanyID() {
            return OwnSAPCompanyID;
        }

        public void setOwnCompanyAddress(String OwnCompanyAddress) {
            this.OwnCompanyAddress = OwnCompanyAddress;
        }

        public String getOwnCompanyAddress() {
            return OwnCompanyAddress;
        }

        public void setOwnPermissionGroupID(int OwnPermissionGroupID) {
            this.OwnPermissionGroupID = OwnPermissionGroupID;
        }

        public int getOwnPermissionGroupID() {
            return OwnPermissionGroupID;
        }

        public void setOwnGroupName(String OwnGroupName) {
            this.OwnGroupName = OwnGroupName;
        }

        public String getOwnGroupName() {
            return OwnGroupName;
        }

        public void setWriteTime(String WriteTime) {
            this.WriteTime = WriteTime;
        }

        public String getWriteTime() {
            return WriteTime;
        }

        public void setInsMan(int InsMan) {
            this.InsMan = InsMan;
        }

        public int getInsMan() {
            return InsMan;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setModifyMan(int ModifyMan) {
            this.ModifyMan = ModifyMan;
        }

        public int getModifyMan() {
            return ModifyMan;
        }

        public void setMessageNumber(int MessageNumber) {
            this.MessageNumber = MessageNumber;
        }

        public int getMessageNumber() {
            return MessageNumber;
        }

        public void setOwnCompanyInfo(String OwnCompanyInfo) {
            this.OwnCompanyInfo = OwnCompanyInfo;
        }

        public String getOwnCompanyInfo() {
            return OwnCompanyInfo;
        }

        public void setLeaderUserID(int LeaderUserID) {
            this.LeaderUserID = LeaderUserID;
        }

        public int getLeaderUserID() {
            return LeaderUserID;
        }

        public void setLeaderUserNickName(String LeaderUserNickName) {
            this.LeaderUserNickName = LeaderUserNickName;
        }

        public String getLeaderUserNickName() {
            return LeaderUserNickName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        public String getJobName() {
            return JobName;
        }

        public void setStockLocation(String StockLocation) {
            this.StockLocation = StockLocation;
        }

        public String getStockLocation() {
            return StockLocation;
        }

        public void setSimsSectionID(String SimsSectionID) {
            this.SimsSectionID = SimsSectionID;
        }

        public String getSimsSectionID() {
            return SimsSectionID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public int getSex() {
            return Sex;
        }

        public void setPwd(String Pwd) {
            this.Pwd = Pwd;
        }

        public String getPwd() {
            return Pwd;
        }

        public void setUserPower(int UserPower) {
            this.UserPower = UserPower;
        }

        public int getUserPower() {
            return UserPower;
        }

        /**
         * Updates only the int; getIsValidString keeps returning whatever was set through
         * setIsValidString.
         */
        public void setIsValid(int IsValid) {
            this.IsValid = IsValid;
        }

        public int getIsValid() {
            return IsValid;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setOfficeTel(String OfficeTel) {
            this.OfficeTel = OfficeTel;
        }

        public String getOfficeTel() {
            return OfficeTel;
        }

        public void setDelegatedCompanyList(String DelegatedCompanyList) {
            this.DelegatedCompanyList = DelegatedCompanyList;
        }

        public String getDelegatedCompanyList() {
            return DelegatedCompanyList;
        }

        public void setWorkNum(String WorkNum) {
            this.WorkNum = WorkNum;
        }

        public String getWorkNum() {
            return WorkNum;
        }
    }
}
