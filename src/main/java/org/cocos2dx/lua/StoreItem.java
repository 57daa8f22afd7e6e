/*
 * Carries the details of one purchase as a mutable bean: product ids, display text, prices, count,
 * currency, user and zone fields, order key, signature and payment routing strings. Most fields
 * have two sets of accessors, the get_x/set_x pairs and shorter getters such as getName or
 * getOrder. Both sets read the same field, so a value set through either is seen through both. Two
 * getters derive their result: getPID falls back from the platform id to the item id, and
 * getTotalPrice multiplies unit price by count when no total was set. Most strings default to
 * empty, but _id, _platformId and _platformUID start as null.
 */
package org.cocos2dx.lua;

public class StoreItem {
       //商品信息 productID
        private String _id;
        //第三方的productID
        private String _platformId;
        private String _name="";
        private String _desc="";
        private String _orderKey = "";
        /**
         * Prices are doubles, so products carry binary rounding: 0.1 times 3 gives
         * 0.30000000000000004.
         */
        private double _unitPrice =0;
        /**
         * Zero here means no total was given, and getTotalPrice then computes unit price times
         * count instead.
         */
        private double _totalPrice=0;
        private double _originPrice=0;
        private String _goldNum="";
        private String _thirdPay="";
        /**
         * Starts at zero, so an item whose count is never set gets a derived total of zero.
         */
        private int _count = 0;
        private String _paymentType="";
        /**
         * Unlike the other strings, currency has a non-empty default: callers that never set one
         * get "usd".
         */
        private String _currency="usd";
        private String _signature="";
        private String _zoneID="";
        private String _userName="";
        private String _userLv="";
        private String _gameID="";
        private String _extraData="";
        private String _payurl="";
        private String _userVIPLv="";
        private String _servertimestamp="";

        private String _itemIndex="";
        /**
         * Defaults to false and is read only through is_tu and written only through set_tu.
         */
        private boolean _tu=false;

        private String _payPluginId = "";



        /**
         * get_id and getID return the same field, which stays null until set_id is called.
         */
        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String get_platformId() {
            return _platformId;
        }

        /**
         * A null or empty value here makes getPID return _id instead.
         */
        public void set_platformId(String _platformId) {
            this._platformId = _platformId;
        }

        public String get_name() {
            return _name;
        }

        public void set_name(String _name) {
            this._name = _name;
        }

        public String get_desc() {
            return _desc;
        }

        public void set_desc(String _desc) {
            this._desc = _desc;
        }

        public String get_orderKey() {
            return _orderKey;
        }

        public void set_orderKey(String _orderKey) {
            this._orderKey = _orderKey;
        }

        public double get_unitPrice() {
            return _unitPrice;
        }

        /**
         * getUnitPrice reads the same field; getTotalPrice uses it only while _totalPrice is zero.
         */
        public void set_unitPrice(double _unitPrice) {
            this._unitPrice = _unitPrice;
        }

        public double get_totalPrice() {
            return _totalPrice;
        }

        /**
         * Setting 0 here switches getTotalPrice back to the value derived from unit price and
         * count.
         */
        public void set_totalPrice(double _totalPrice) {
            this._totalPrice = _totalPrice;
        }

        public double get_originPrice() {
            return _originPrice;
        }

        public void set_originPrice(double _originPrice) {
            this._originPrice = _originPrice;
        }

        public String get_goldNum() {
            return _goldNum;
        }

        public void set_goldNum(String _goldNum) {
            this._goldNum = _goldNum;
        }

        public String get_thirdPay() {
            return _thirdPay;
        }

        public void set_thirdPay(String _thirdPay) {
            this._thirdPay = _thirdPay;
        }

        public int get_count() {
            return _count;
        }

        /**
         * Stored as given; a negative count yields a negative derived total.
         */
        public void set_count(int _count) {
            this._count = _count;
        }

        public String get_paymentType() {
            return _paymentType;
        }

        public void set_paymentType(String _paymentType) {
            this._paymentType = _paymentType;
        }

        public String get_currency() {
            return _currency;
        }

        public void set_currency(String _currency) {
            this._currency = _currency;
        }

        public String get_signature() {
            return _signature;
        }

        public void set_signature(String _signature) {
            this._signature = _signature;
        }

        public String get_zoneID() {
            return _zoneID;
        }

        public void set_zoneID(String _zoneID) {
            this._zoneID = _zoneID;
        }

        public String get_userName() {
            return _userName;
        }

        public void set_userName(String _userName) {
            this._userName = _userName;
        }

        public String get_userLv() {
            return _userLv;
        }

        public void set_userLv(String _userLv) {
            this._userLv = _userLv;
        }

        public String get_gameID() {
            return _gameID;
        }

        public void set_gameID(String _gameID) {
            this._gameID = _gameID;
        }

        public String get_extraData() {
            return _extraData;
        }

        public void set_extraData(String _extraData) {
            this._extraData = _extraData;
        }

        public String get_payurl() {
            return _payurl;
        }

        public void set_payurl(String _payurl) {
            this._payurl = _payurl;
        }

        /**
         * Reads the same field as getPlatformUID, which is null until either setter runs.
         */
        public String get_platformUID() {
            return _platformUID;
        }

        public void set_platformUID(String _platformUID) {
            this._platformUID = _platformUID;
        }

        public String get_userVIPLv() {
            return _userVIPLv;
        }

        public void set_userVIPLv(String _userVIPLv) {
            this._userVIPLv = _userVIPLv;
        }

        public String get_servertimestamp() {
            return _servertimestamp;
        }

        public void set_servertimestamp(String _servertimestamp) {
            this._servertimestamp = _servertimestamp;
        }

        public String get_itemIndex() {
            return _itemIndex;
        }

        public void set_itemIndex(String _itemIndex) {
            this._itemIndex = _itemIndex;
        }

        /**
         * Boolean getter with the is_ prefix; no other member reads _tu.
         */
        public boolean is_tu() {
            return _tu;
        }

        public void set_tu(boolean _tu) {
            this._tu = _tu;
        }

        public String get_payPluginId() {
            return _payPluginId;
        }

        public void set_payPluginId(String _payPluginId) {
            this._payPluginId = _payPluginId;
        }



    /**
     * Declared after the accessors and without an initializer, so it holds null rather than an
     * empty string until set.
     */
    private String _platformUID;
        public String getGoldNum(){
            return _goldNum;
        }

        public String getThirdPay(){
            return _thirdPay;
        }

        public String getID(){
            return _id;
        }
        /**
         * Example: with _id "a1" and _platformId "" it returns "a1"; with _platformId "p9" it
         * returns "p9".
         */
        public String getPID(){

            // The null test comes first, so isEmpty is never called on null; _id itself may still
            // be null.
            if(_platformId==null||_platformId.isEmpty()){
                return _id;
            }else{
                return _platformId;
            }
        }
        public String getName(){
            return _name;
        }
        public String getDescription(){
            return _desc;
        }

        public String getPlatformUID() {
            return _platformUID;
        }
        /**
         * Writes the same field as set_platformUID, so whichever of the two runs last wins.
         */
        public void setPlatformUID(String paramPlatformUID){
            this._platformUID=paramPlatformUID;
        }

        public String getUserVIPLv() {
            return _userVIPLv;
        }
        /**
         * Writes the same field as set_userVIPLv.
         */
        public void setUserVIPLv(String paramUserVIPLv){
            this._userVIPLv=paramUserVIPLv;
        }

        /**
         * Writes _orderKey, the same field as set_orderKey; getOrder and get_orderKey both read it
         * back.
         */
        public void setOrder(String paramOrder){
            _orderKey=paramOrder;
        }
        public String getOrder(){
            return _orderKey;
        }


        public double getUnitPrice(){
            return _unitPrice;
        }

        /**
         * Example: unit price 0.99, count 3 and no total give about 2.97. Once _totalPrice is set
         * to 2.5, that value is returned whatever the unit price and count.
         */
        public double getTotalPrice(){

            // An exact comparison with 0.0, so a total explicitly set to zero is handled like one
            // never set.
            if(_totalPrice==0){

                return (_unitPrice * _count);
            }
            return _totalPrice;
        }

        public double getOriginPrice(){
            return _originPrice;
        }
        public int getCount(){
            return _count ;
        }
        /**
         * Shares the field with set_paymentType.
         */
        public void setPaymentType(String paramType){
            _paymentType=paramType;
        }
        public String getPaymentType(){
            return _paymentType;
        }

        public String getCurrency(){
            return _currency;
        }
        public String getSignature(){
            return _signature;
        }

        public String getZoneID(){
            return _zoneID;
        }

        public String getUserName(){
            return _userName;
        }


        public String getUserLv(){
            return _userLv;
        }

        public String getGameID(){
            return _gameID;
        }
        public String getPayUrl(){
            return _payurl;
        }
        public String getExtra(){
            return _extraData;
        }
        public String getServerTimestamp(){
            return _servertimestamp;
        }

        /**
         * Lacks the get prefix but returns the same field as get_itemIndex.
         */
        public String itemIndex(){
            return _itemIndex;
        }

        public String getPayPluginId() {
            return _payPluginId;
        }
}
