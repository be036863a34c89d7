/*
 * Gson mapping of the version-check reply, where each SerializedName ties a field to its JSON key
 * so Java names can differ from wire names. The nested data object carries the latest version, the
 * update action type and the popup texts. Gson leaves any key missing from the JSON as null, so
 * callers of the getters must expect null at each level.
 */
package com.quarenia.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionResponse implements Serializable {
    @SerializedName("response_id")
    public String responseId;

    @SerializedName("message")
    public String message;


    /**
     * Null when the reply has no data key, so callers must check getData before reading the
     * version or popup.
     */
    @SerializedName("data")
    public Data mData;

    /**
     * Kept as a String, so callers compare codes as text rather than as numbers.
     */
    @SerializedName("response_code")
    public String responseCode;

    public Data getData() {
        return mData;
    }

    public String getMessage() {
        return message;
    }

    public class Data {


        @SerializedName("latest_version")
        public String latestVersion;
        @SerializedName("update_action_type")
        public String updateActionType;
        @SerializedName("popup_texts")
        public Popup popup;
        public class Popup {
            @SerializedName("submit_button_text")
            public String submitButton;
            @SerializedName("title")
            public String title;
            @SerializedName("message")
            public String message;

            public String getSubmitButton() {
                return submitButton;
            }

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getCloseButton() {
                return closeButton;
            }

            @SerializedName("close_button_text")
            public String closeButton;

        }
        public String getActionType(){
            return updateActionType;
        }
        public Popup getPopup(){
            return popup;
        }
        public String getVersion(){
            return latestVersion;
        }
    }

    public String getResponseCode() {
        return responseCode;
    }


    public String getResponseId() {
        return responseId;
    }
}
