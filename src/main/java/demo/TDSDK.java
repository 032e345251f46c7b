/*
 * Gives callers a fixed set of static entry points for account, charge, reward, purchase,
 * item-use, level and custom events; each method accepts its arguments and returns without acting,
 * so calls can come in any order with any values.
 */
package demo;

// 统计接口占位，当前均为空实现
public class TDSDK {

    public static void Init(){

    }

    public static void SetAccount(){

    }

    public static void SetAccountWithName(String uid,String name){

    }

    public static void OnChargeRequest(String id,String name,int money,String type,int rewardNum,String source){

    }

    public static void OnChargeSuccess(String id){

    }

    public static void OnReward(double currencyAmount,String reason){

    }

    public static void OnPurchase(String item,int itemNumber,int priceInVirtualCurrency){

    }

    public static void OnUse(String item,int itemNumber){

    }

    public static void RecordLevel(String functionName,String eventName,String reason){

    }

    public static void Event(String eventID,String key,String value){

    }
}
