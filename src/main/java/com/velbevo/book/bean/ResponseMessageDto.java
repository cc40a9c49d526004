/*
 * Holds one message record with plain getters and setters, serving several roles: chat text,
 * picture link, order details and ten free-form fyr slots. Several fields are public and also have
 * accessors, so both routes read and write the same storage. toString hand-builds a JSON-like text
 * from a subset of the fields.
 */
package com.velbevo.book.bean;

public class ResponseMessageDto {

    /*
		key: 主键
		message: 发送的内容
		content: 短文本标识，不为null时显示文本
		inserttime: 插入时间
		ichecked: 是否已读
		state: 该数据来源: 0:默认值 1：实时消息 2: 系统消息 3：批注消息
		picurl: 图片URL
		fyr0: 发言人
		fyr1:段落编号
		fyr2:中文
		fyr3:标点编号
		fyr4:boolean
		fyr5:时间
		 */
    private String message;
    /**
     * Starts at 0, the default source in the list above, until setState replaces it; setState does
     * no range check, so values outside 0 to 3 are stored as given.
     */
    private int state = 0;
    /**
     * key, id, content, ichecked, picurl, insertTime and uline are public, so callers may change
     * them directly without going through the setters below.
     */
    public String key;
    public int id;
    public String content;
    public int ichecked;
    public String picurl;
    public String insertTime;
    public int uline;
    private String tempUBId; //临时作为订单ID使用
    private String price;  //订单价格
    private String paydate;  //订单日期
    private boolean isDrawSo;  //打赏和订单都算，订单是订阅

    /**
     * The fyr slots are all Strings, even where the list above describes a boolean (fyr4) or a
     * time (fyr5), so callers must parse them themselves; fyr6 to fyr9 have no entry in that list,
     * and none of the slots appear in toString.
     */
    private String fyr0;
    private String fyr1;
    private String fyr2;
    private String fyr3;
    private String fyr4;
    private String fyr5;
    private String fyr6;
    private String fyr7;
    private String fyr8;
    private String fyr9;

    public String getTempUBId() {
        return tempUBId;
    }

    public void setTempUBId(String tempUBId) {
        this.tempUBId = tempUBId;
    }

    public int getUline() {
        return uline;
    }

    public void setUline(int uline) {
        this.uline = uline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIchecked() {
        return ichecked;
    }

    public void setIchecked(int ichecked) {
        this.ichecked = ichecked;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public boolean isDrawSo() {
        return isDrawSo;
    }

    /**
     * The setter follows the bean pattern of dropping the leading "is", so the property is drawSo
     * while the field is isDrawSo.
     */
    public void setDrawSo(boolean drawSo) {
        isDrawSo = drawSo;
    }

    public String getFyr0() {
        return fyr0;
    }

    public void setFyr0(String fyr0) {
        this.fyr0 = fyr0;
    }

    public String getFyr1() {
        return fyr1;
    }

    public void setFyr1(String fyr1) {
        this.fyr1 = fyr1;
    }

    public String getFyr2() {
        return fyr2;
    }

    public void setFyr2(String fyr2) {
        this.fyr2 = fyr2;
    }

    public String getFyr3() {
        return fyr3;
    }

    public void setFyr3(String fyr3) {
        this.fyr3 = fyr3;
    }

    public String getFyr4() {
        return fyr4;
    }

    public void setFyr4(String fyr4) {
        this.fyr4 = fyr4;
    }

    public String getFyr5() {
        return fyr5;
    }

    public void setFyr5(String fyr5) {
        this.fyr5 = fyr5;
    }

    public String getFyr6() {
        return fyr6;
    }

    public void setFyr6(String fyr6) {
        this.fyr6 = fyr6;
    }

    public String getFyr7() {
        return fyr7;
    }

    public void setFyr7(String fyr7) {
        this.fyr7 = fyr7;
    }

    public String getFyr8() {
        return fyr8;
    }

    public void setFyr8(String fyr8) {
        this.fyr8 = fyr8;
    }

    public String getFyr9() {
        return fyr9;
    }

    public void setFyr9(String fyr9) {
        this.fyr9 = fyr9;
    }

    @Override
    public String toString() {
        // Numbers and the boolean are written bare and strings are wrapped in double quotes, so id
        // 5 and key "a" give {"id":5, "key":"a", ...}. A null string field appears as "null"
        // inside quotes. The text is neither escaped nor parsed, and fyr0 to fyr9 are left out.
        return "{" +
                "\"id\":" + id +
                ", \"key\":\"" + key + '\"' +
                ", \"content\":\"" + content + '\"' +
                ", \"ichecked\":" + ichecked +
                ", \"picurl\":\"" + picurl + '\"' +
                ", \"uline\":" + uline +
                ", \"insertTime\":\"" + insertTime + '\"' +
                ", \"message\":\"" + message + '\"' +
                ", \"state\":" + state +
                ", \"tempUBId\":\"" + tempUBId + '\"' +
                ", \"price\":\"" + price + '\"' +
                ", \"paydate\":\"" + paydate + '\"' +
                ", \"isDrawSo\":" + isDrawSo +
                '}';
    }
}
