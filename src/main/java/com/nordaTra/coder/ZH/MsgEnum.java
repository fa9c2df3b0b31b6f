/*
 * Maps each save, submit, add, delete, check, review, refuse, revoke, import and execute outcome
 * to a fixed message text, with a success, failure and exception constant for each action, and
 * callers return getValue() as response text.
 */
package com.nordaTra.coder.ZH;

/**
 * 高频的返回信息
 *
 */

public enum MsgEnum {
    SAVE_SUCCESS("保存成功"),
    SAVE_FAILURE("保存失败"),
    SAVE_EXCEPTION("保存异常"),

    AUDIT_SUCCESS("提交成功"),
    AUDIT_FAILURE("提交失败"),
    AUDIT_EXCEPTION("提交异常"),

    ADD_SUCCESS("新增成功"),
    ADD_FAILURE("新增失败"),
    ADD_EXCEPTION("新增异常"),

    DELETE_SUCCESS("删除成功"),
    DELETE_FAILURE("删除失败"),
    DELETE_EXCEPTION("删除异常"),

    CHECK_SUCCESS("审核成功"),
    CHECK_FAILURE("审核失败"),
    CHECK_EXCEPTION("审核异常"),

    REVIEW_SUCCESS("复核成功"),
    REVIEW_FAILURE("复核失败"),
    REVIEW_EXCEPTION("复核异常"),

    REFUSE_SUCCESS("打回成功"),
    REFUSE_FAILURE("打回失败"),
    REFUSE_EXCEPTION("打回异常"),

    REVOKE_SUCCESS("撤销成功"),
    REVOKE_FAILURE("撤销失败"),
    REVOKE_EXCEPTION("撤销异常"),

    IMPORT_SUCCESS("导入成功"),
    IMPORT_FAILURE("导入失败"),
    IMPORT_EXCEPTION("导入异常"),

    EXCUTE_SUCCESS("执行成功"),
    EXCUTE_FAILURE("执行失败"),
    EXCUTE_EXCEPTION("执行异常");

    /**
     * Holds the text that getValue returns, set once per constant by the constructor.
     */
    String value;

    MsgEnum(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * Prints the SAVE_EXCEPTION text to standard output; nothing else in the enum calls it.
     */
    public static void main(String[] args){
        System.out.println(MsgEnum.SAVE_EXCEPTION.getValue());
    }
}
