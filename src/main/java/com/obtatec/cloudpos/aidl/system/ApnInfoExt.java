/*
 * Holds one APN record as plain fields and moves it between three forms: a ContentValues row keyed
 * by column name for writing, a Cursor row read by fixed column position, and a Parcel for passing
 * across process boundaries. getContentValue and coverfromCursor work on different column sets:
 * the row written has a derived "numeric" column and leaves out key and current, while the cursor
 * read takes key and current and skips one column. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because a Parcel has no field names. The getters and
 * setters store and return values without checks.
 */
package com.obtatec.cloudpos.aidl.system;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable by pairing writeToParcel with the protected Parcel constructor and
 * exposing the static CREATOR. Any field added here needs a matching entry in both of those
 * methods, and in getContentValue and coverfromCursor if it maps to a column.
 */
public class ApnInfoExt implements Parcelable {
    /**
     * Stays -1 until coverfromCursor reads column 0. getContentValue never writes it, so the same
     * object can be used to insert a row without sending the id. The Parcel methods and toString
     * do carry it.
     */
    private int key = -1;              //主键 _id
    private String name = "";          //名称
    private String apn = "";           //接入点
    private String mcc = "";           //移动国家号
    private String mnc = "";           //移动网号
    private String user = "";          //用户名
    private String server = "";        //代理的服务器地址
    private String password = "";      //密码
    private String proxy = "";         //代理
    private String port = "";          //代理的端口
    private String mmsproxy = "";      //彩信代理地址
    private String mmsport = "";       //彩信端口
    private String mmsc = "";          //彩信中心
    private int authtype = -1;         //身份验证类型
    private String type = "";          //服务器类型
    /**
     * Filled from the cursor and carried through the Parcel, but getContentValue leaves it out, so
     * changing it does not change the row that is written.
     */
    private int current = 0;           //当前是否可用(已宣布使用的APN)
    private int sourcetype = 0;        // APN的源类型

    private String csdnum = "";        //接入点拨号（GSM）
    /**
     * Starts as "IP" so a new object has a protocol set, but coverfromCursor overwrites this and
     * roaming_protocol with whatever the columns hold, null included.
     */
    private String protocol = "IP";         //协议
    private String roaming_protocol = "IP"; //漫游协议
    private String omacpid = "";            //OMA CP 标识
    private String napid = "";              //网络接入点标识
    private String proxyid = "";            //代理ID
    /**
     * Stored as 1/0 in ContentValues, as a single byte in the Parcel, and read from the cursor as
     * true for any int above zero.
     */
    private boolean carrier_enabled = true;   //是否启用 APN
    private int bearer = 0;                   //承载网络类型位图
    private String spn = "";                  //服务提供商名称
    private String imsi = "";                 //IMSI
    private String pnn = "";                  //PNN
    private String ppp = "";                  //PPP
    private String mvno_type = "";             //MVNO类型
    private String mvno_match_data = "";              //MVNO匹配数据
    /**
     * The -1 default reaches the row written by getContentValue unless a caller sets a real id
     * first.
     */
    private int sub_id = -1;                  //订阅者Id，默认为INVALID_SUB_ID
    private int profile_id = 0;
    private boolean modem_cognitive = false;
    private int max_conns = 0;
    private int wait_time = 0;
    private int max_conns_time = 0;
    private int mtu = 0;                       //maximum transmission unit (MTU) size


    /**
     * Builds a new ContentValues on each call from the current field values, keyed by column
     * names. A later put with the same key replaces the earlier value. Fields holding null are
     * stored as null values, and the ints are boxed.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();
        cv.put("name",name);
        // The "numeric" column is not kept as a field and is rebuilt here by joining the strings.
        // For example, mcc "123" and mnc "45" give "12345". Changing either setter changes this
        // column the next time this method runs.
        cv.put("numeric",mcc+mnc);
        cv.put("mcc",mcc);
        cv.put("mnc",mnc);
        cv.put("apn",apn);
        cv.put("user",user);
        cv.put("server",server);
        cv.put("password",password);
        cv.put("proxy",proxy);
        cv.put("port",port);
        cv.put("mmsproxy",mmsproxy);
        cv.put("mmsport",mmsport);
        cv.put("mmsc",mmsc);
        cv.put("authtype",authtype);
        cv.put("type",type);

        cv.put("type",type);
        cv.put("sourcetype",sourcetype);
        cv.put("csdnum",csdnum);
        cv.put("protocol",protocol);
        cv.put("roaming_protocol",roaming_protocol);
        cv.put("omacpid",omacpid);
        cv.put("napid",napid);
        cv.put("proxyid",proxyid);

        // Booleans become ints for the database: true gives 1 and false gives 0. The Parcel code
        // instead writes a byte for the same flag.
        cv.put("carrier_enabled",carrier_enabled?1:0);
        cv.put("bearer",bearer);
        cv.put("spn",spn);
        cv.put("imsi",imsi);
        cv.put("pnn",pnn);
        cv.put("ppp",ppp);
        cv.put("mvno_type",mvno_type);
        cv.put("mvno_match_data",mvno_match_data);
        cv.put("sub_id",sub_id);
        cv.put("profile_id",profile_id);
        cv.put("modem_cognitive",modem_cognitive?1:0);
        cv.put("mvno_match_data",mvno_match_data);
        cv.put("max_conns",max_conns);
        cv.put("wait_time",wait_time);
        cv.put("max_conns_time",max_conns_time);
        cv.put("mtu",mtu);
        return cv;
    }
    /**
     * Reads the row the cursor is positioned on by position, not by column name, so the query's
     * projection must list exactly this order: _id, name, one ignored column, mcc, mnc, apn, and
     * so on through mtu at index 38. That makes 39 columns. A shorter or reordered projection puts
     * values into the wrong fields or makes the cursor throw. The method fills this object in
     * place and returns it, so callers can chain it after new ApnInfoExt().
     */
    public ApnInfoExt coverfromCursor(Cursor cursor){

        int index = 0;
        setKey(cursor.getInt(index++));
        setName(cursor.getString(index++));
        index++; // column 2 is skipped
        setMcc(cursor.getString(index++));
        setMnc(cursor.getString(index++));
        setApn(cursor.getString(index++));
        setUser(cursor.getString(index++));
        setServer(cursor.getString(index++));
        setPassword(cursor.getString(index++));
        setProxy(cursor.getString(index++));
        setPort(cursor.getString(index++));
        setMmsproxy(cursor.getString(index++));
        setMmsport(cursor.getString(index++));
        setMmsc(cursor.getString(index++));
        setAuthtype(cursor.getInt(index++));
        setType(cursor.getString(index++));
        setCurrent(cursor.getInt(index++));
        setSourcetype(cursor.getInt(index++));
        setCsdnum(cursor.getString(index++));
        setProtocol(cursor.getString(index++));
        setRoaming_protocol(cursor.getString(index++));
        setOmacpid(cursor.getString(index++));
        setNapid(cursor.getString(index++));
        setProxyid(cursor.getString(index++));
        // A value only counts as true when it is above zero. So 1 gives true, while 0 or any
        // negative number gives false.
        setCarrier_enabled(cursor.getInt(index++)>0);
        setBearer(cursor.getInt(index++));
        setSpn(cursor.getString(index++));
        setImsi(cursor.getString(index++));
        setPnn(cursor.getString(index++));
        setPpp(cursor.getString(index++));
        setMvno_type(cursor.getString(index++));
        setMvno_match_data(cursor.getString(index++));
        setSub_id(cursor.getInt(index++));
        setProfile_id(cursor.getInt(index++));
        // Uses the same above-zero test as carrier_enabled, so a stored 2 still reads as true.
        setModem_cognitive(cursor.getInt(index++)>0);
        setMax_conns(cursor.getInt(index++));
        setWait_time(cursor.getInt(index++));
        setMax_conns_time(cursor.getInt(index++));
        setMtu(cursor.getInt(index++));
        return  this;
    }
    /**
     * Lists every field, including key and current, which getContentValue omits. Booleans print as
     * true/false here rather than the 1/0 used in the row and the byte used in the Parcel.
     */
    @Override
    public String toString() {
        return "ApnInfoExt{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", apn='" + apn + '\'' +
                ", mmc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", user='" + user + '\'' +
                ", server='" + server + '\'' +
                ", password='" + password + '\'' +
                ", proxy='" + proxy + '\'' +
                ", port='" + port + '\'' +
                ", mmsproxy='" + mmsproxy + '\'' +
                ", mmsport='" + mmsport + '\'' +
                ", mmsc='" + mmsc + '\'' +
                ", authtype=" + authtype +
                ", type='" + type + '\'' +
                ", current=" + current +
                ", sourcetype=" + sourcetype +
                ", csdnum='" + csdnum + '\'' +
                ", protocol='" + protocol + '\'' +
                ", roaming_protocol='" + roaming_protocol + '\'' +
                ", omacpid='" + omacpid + '\'' +
                ", napid='" + napid + '\'' +
                ", proxyid='" + proxyid + '\'' +
                ", carrier_enabled=" + carrier_enabled +
                ", bearer=" + bearer +
                ", spn='" + spn + '\'' +
                ", imsi='" + imsi + '\'' +
                ", pnn='" + pnn + '\'' +
                ", ppp='" + ppp + '\'' +
                ", mvpo_type='" + mvno_type + '\'' +
                ", mvno_match_data='" + mvno_match_data + '\'' +
                ", sub_id=" + sub_id +
                ", profile_id=" + profile_id +
                ", modem_cognitive=" + modem_cognitive +
                ", max_conns=" + max_conns +
                ", wait_time=" + wait_time +
                ", max_conns_time=" + max_conns_time +
                ", mtu=" + mtu +
                '}';
    }


    /**
     * Returns 0 because the Parcel holds only ints, bytes and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Moving,
     * adding or removing a line here without the same change there shifts every later value into
     * the wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.key);
        dest.writeString(this.name);
        dest.writeString(this.apn);
        dest.writeString(this.mcc);
        dest.writeString(this.mnc);
        dest.writeString(this.user);
        dest.writeString(this.server);
        dest.writeString(this.password);
        dest.writeString(this.proxy);
        dest.writeString(this.port);
        dest.writeString(this.mmsproxy);
        dest.writeString(this.mmsport);
        dest.writeString(this.mmsc);
        dest.writeInt(this.authtype);
        dest.writeString(this.type);
        dest.writeInt(this.current);
        dest.writeInt(this.sourcetype);
        dest.writeString(this.csdnum);
        dest.writeString(this.protocol);
        dest.writeString(this.roaming_protocol);
        dest.writeString(this.omacpid);
        dest.writeString(this.napid);
        dest.writeString(this.proxyid);
        dest.writeByte(this.carrier_enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bearer);
        dest.writeString(this.spn);
        dest.writeString(this.imsi);
        dest.writeString(this.pnn);
        dest.writeString(this.ppp);
        dest.writeString(this.mvno_type);
        dest.writeString(this.mvno_match_data);
        dest.writeInt(this.sub_id);
        dest.writeInt(this.profile_id);
        dest.writeByte(this.modem_cognitive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.max_conns);
        dest.writeInt(this.wait_time);
        dest.writeInt(this.max_conns_time);
        dest.writeInt(this.mtu);
    }

    /**
     * Leaves every field at its declared default, for example key -1, protocol "IP" and
     * carrier_enabled true, until setters or coverfromCursor change them.
     */
    public ApnInfoExt() {
    }

    /**
     * Rebuilds an object by reading the Parcel in the exact order writeToParcel used. Each read
     * replaces the field's declared default, so a null string written by the sender comes back as
     * null rather than "". Being protected, it is reached through CREATOR.createFromParcel.
     */
    protected ApnInfoExt(Parcel in) {
        this.key = in.readInt();
        this.name = in.readString();
        this.apn = in.readString();
        this.mcc = in.readString();
        this.mnc = in.readString();
        this.user = in.readString();
        this.server = in.readString();
        this.password = in.readString();
        this.proxy = in.readString();
        this.port = in.readString();
        this.mmsproxy = in.readString();
        this.mmsport = in.readString();
        this.mmsc = in.readString();
        this.authtype = in.readInt();
        this.type = in.readString();
        this.current = in.readInt();
        this.sourcetype = in.readInt();
        this.csdnum = in.readString();
        this.protocol = in.readString();
        this.roaming_protocol = in.readString();
        this.omacpid = in.readString();
        this.napid = in.readString();
        this.proxyid = in.readString();
        // Any nonzero byte reads as true, which matches the 1/0 written by writeToParcel.
        this.carrier_enabled = in.readByte() != 0;
        this.bearer = in.readInt();
        this.spn = in.readString();
        this.imsi = in.readString();
        this.pnn = in.readString();
        this.ppp = in.readString();
        this.mvno_type = in.readString();
        this.mvno_match_data = in.readString();
        this.sub_id = in.readInt();
        this.profile_id = in.readInt();
        // Read at this point because writeToParcel writes this flag right after profile_id and
        // before max_conns.
        this.modem_cognitive = in.readByte() != 0;
        this.max_conns = in.readInt();
        this.wait_time = in.readInt();
        this.max_conns_time = in.readInt();
        this.mtu = in.readInt();
    }

    /**
     * The Parcelable framework looks up this static field to create instances. createFromParcel
     * passes the Parcel to the protected constructor, and newArray returns a typed array of the
     * given size whose slots are all null.
     */
    public static final Creator<ApnInfoExt> CREATOR = new Creator<ApnInfoExt>() {
        @Override
        public ApnInfoExt createFromParcel(Parcel source) {
            return new ApnInfoExt(source);
        }

        @Override
        public ApnInfoExt[] newArray(int size) {
            return new ApnInfoExt[size];
        }
    };



    public String getApn() {
        return apn;
    }

    public int getAuthtype() {
        return authtype;
    }

    public int getBearer() {
        return bearer;
    }

    public String getCsdnum() {
        return csdnum;
    }

    /**
     * Only filled by coverfromCursor, a Parcel or setCurrent, since this value never reaches
     * ContentValues.
     */
    public int getCurrent() {
        return current;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * Returns -1 unless coverfromCursor, a Parcel or setKey has supplied an id.
     */
    public int getKey() {
        return key;
    }

    public int getMax_conns() {
        return max_conns;
    }

    public int getMax_conns_time() {
        return max_conns_time;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getMmsport() {
        return mmsport;
    }

    public String getMmsproxy() {
        return mmsproxy;
    }

    public String getMnc() {
        return mnc;
    }

    public int getMtu() {
        return mtu;
    }

    /**
     * Returns the string that getContentValue puts under "mvno_match_data".
     */
    public String getMvno_match_data() {
        return mvno_match_data;
    }

    public String getMvno_type() {
        return mvno_type;
    }

    public String getName() {
        return name;
    }

    public String getNapid() {
        return napid;
    }

    public String getOmacpid() {
        return omacpid;
    }

    public String getPassword() {
        return password;
    }

    public String getPnn() {
        return pnn;
    }

    public String getPort() {
        return port;
    }

    public String getPpp() {
        return ppp;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getProxy() {
        return proxy;
    }

    public String getProxyid() {
        return proxyid;
    }

    public String getRoaming_protocol() {
        return roaming_protocol;
    }

    public String getServer() {
        return server;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    public String getSpn() {
        return spn;
    }

    public int getSub_id() {
        return sub_id;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public int getWait_time() {
        return wait_time;
    }

    public boolean isCarrier_enabled() {
        return carrier_enabled;
    }

    public boolean isModem_cognitive() {
        return modem_cognitive;
    }


    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public void setBearer(int bearer) {
        this.bearer = bearer;
    }

    public void setCarrier_enabled(boolean carrier_enabled) {
        this.carrier_enabled = carrier_enabled;
    }

    public void setCsdnum(String csdnum) {
        this.csdnum = csdnum;
    }

    /**
     * Affects only the Parcel and toString output, since getContentValue leaves this field out.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * Changes the id seen by the Parcel and toString only. getContentValue does not include it, so
     * it cannot steer which row gets written.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public void setMax_conns(int max_conns) {
        this.max_conns = max_conns;
    }

    public void setMax_conns_time(int max_conns_time) {
        this.max_conns_time = max_conns_time;
    }

    /**
     * Along with setMnc, this feeds the derived "numeric" column built in getContentValue.
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public void setMmsport(String mmsport) {
        this.mmsport = mmsport;
    }

    public void setMmsproxy(String mmsproxy) {
        this.mmsproxy = mmsproxy;
    }

    /**
     * Also changes "numeric", because getContentValue joins mcc and mnc on each call.
     */
    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setModem_cognitive(boolean modem_cognitive) {
        this.modem_cognitive = modem_cognitive;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setMvno_match_data(String mvno_match_data) {
        this.mvno_match_data = mvno_match_data;
    }

    public void setMvno_type(String mvno_type) {
        this.mvno_type = mvno_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNapid(String napid) {
        this.napid = napid;
    }

    public void setOmacpid(String omacpid) {
        this.omacpid = omacpid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPnn(String pnn) {
        this.pnn = pnn;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPpp(String ppp) {
        this.ppp = ppp;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    /**
     * Accepts null, which replaces the "IP" default. getContentValue then stores a null protocol
     * value.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setProxyid(String proxyid) {
        this.proxyid = proxyid;
    }

    public void setRoaming_protocol(String roaming_protocol) {
        this.roaming_protocol = roaming_protocol;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    /**
     * getContentValue writes whatever is set here, including the -1 default.
     */
    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Like the other setters, this stores the value as given with no range check. A negative wait
     * time passes through to ContentValues and the Parcel unchanged.
     */
    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }




}
