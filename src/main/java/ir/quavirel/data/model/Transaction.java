/*
 * A transaction record parsed by Gson: gate name, order id and purchase token strings, a
 * cafebazar_id, package and price ids, a type, a time value, a raw payload string and a visitAble
 * flag.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class Transaction {
    @SerializedName("cafebazar_id")
    private String cafebazar_id;
    @SerializedName("gate_name")
    private String gate_name;
    @SerializedName("gate_order_id")
    private String gate_order_id;
    @SerializedName("gate_purchase_token")
    private String gate_purchase_token;
    /**
     * id, package_id and price_id are primitives, so a missing or null JSON value leaves 0, which
     * cannot be told apart from a real 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("package_id")
    private int package_id;
    /**
     * payload is held as one raw String; this class does not parse it into any object.
     */
    @SerializedName("payload")
    private String payload;
    @SerializedName("price_id")
    private int price_id;
    /**
     * time is a bare long with no unit fixed by this class.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("type")
    private String type;
    /**
     * Gson builds a Transaction through its implicit no-arg constructor, so this initializer runs
     * and a JSON without visitAble yields true; only an explicit false clears it. The key keeps
     * camelCase, unlike the other keys.
     */
    @SerializedName("visitAble")
    private boolean visitAble = true;

    public String getCafebazar_id() {
        return cafebazar_id;
    }

    public String getGate_name() {
        return gate_name;
    }

    public String getGate_order_id() {
        return gate_order_id;
    }

    public String getGate_purchase_token() {
        return gate_purchase_token;
    }

    public int getId() {
        return id;
    }

    public int getPackage_id() {
        return package_id;
    }

    public String getPayload() {
        return payload;
    }

    public int getPrice_id() {
        return price_id;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public boolean isVisitAble() {
        return visitAble;
    }

    public void setCafebazar_id(String cafebazar_id) {
        this.cafebazar_id = cafebazar_id;
    }

    public void setGate_name(String gate_name) {
        this.gate_name = gate_name;
    }

    public void setGate_order_id(String gate_order_id) {
        this.gate_order_id = gate_order_id;
    }

    public void setGate_purchase_token(String gate_purchase_token) {
        this.gate_purchase_token = gate_purchase_token;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisitAble(boolean visitAble) {
        this.visitAble = visitAble;
    }
}
