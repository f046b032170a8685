package com.moxie.client.manager;

/**
 * Stand-in for the Moxie data-import SDK's result (the SDK is served by no registry).
 */
public class MoxieCallBackData {
    private final int code;
    private final String taskType;

    public MoxieCallBackData(int code, String taskType) {
        this.code = code;
        this.taskType = taskType;
    }

    public int getCode() {
        return code;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isLoginDone() {
        return code == 1;
    }

    public String getMessage() {
        return code == 1 ? "导入成功" : "导入失败";
    }

    @Override
    public String toString() {
        return "MoxieCallBackData{code=" + code + ", taskType=" + taskType + "}";
    }
}
