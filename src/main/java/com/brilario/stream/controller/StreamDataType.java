/*
 * Maps each stream item kind to a fixed integer code and back, so code can store plain ints and
 * recover the kind later. fromInt scans the constants for the matching code and returns
 * STREAM_ITEM_TYPE_ERROR for any code not listed.
 */
package com.brilario.stream.controller;

public enum StreamDataType {
    STREAM_ITEM_TYPE_DAY(0),
    STREAM_ITEM_TYPE_RSS(1),
    STREAM_ITEM_TYPE_ABSTRACT(2),
    STREAM_ITEM_TYPE_MSG_NEW_MODULE(102),
    STREAM_ITEM_TYPE_MSG_VERIFY_PROMPT(103),
    STREAM_ITEM_TYPE_MSG_VERIFY_SUCCESS(104),
    STREAM_ITEM_TYPE_MSG_VERIFY_MEDNUMBER_FAIL(105),
    STREAM_ITEM_TYPE_MSG_VERIFY_LINKEDIN_FAIL(106),
    STREAM_ITEM_TYPE_MSG_VERIFY_ALL_FAIL(107),
    STREAM_ITEM_TYPE_MSG_VERIFY_PRO_PENDING(108),
    STREAM_ITEM_TYPE_MSG_REMOTE_GENERIC(200),
    STREAM_ITEM_TYPE_MSG_PASSED_MODULE(201),
    STREAM_ITEM_TYPE_MSG_PASSED_MODULE_SET(202),
    STREAM_ITEM_TYPE_MSG_PASSED_SPECIALTY(203),
    STREAM_ITEM_TYPE_MSG_SUGGESTED_MODULE(204),
    STREAM_ITEM_TYPE_MSG_PROFILE_PROMPT(205),
    //300 are internal
    STREAM_ITEM_TYPE_MSG_INTERNAL_GENERIC(300),
    STREAM_ITEM_TYPE_BUNDLED_MODULE(600),
    STREAM_ITEM_TYPE_CONTINUE_MODULE(800),
    STREAM_ITEM_TYPE_ERROR(-1);

    //next value 109, 206

    private static StreamDataType[] allValues = values();
    private int _type;

    StreamDataType(int type) {
        this._type = type;
    }

    public int getType() {
        return this._type;
    }

    private void setType(int type) {
        this._type = type;
    }

    public static StreamDataType fromInt(int Value)
    {
        // Linear search; the codes are all distinct, so at most one constant matches. A code such
        // as 999 falls through to STREAM_ITEM_TYPE_ERROR (-1) rather than null.
        for (StreamDataType t : allValues)
        {
            if (t.getType() == Value)
                return t;
        }
        StreamDataType errorType = StreamDataType.STREAM_ITEM_TYPE_ERROR;
        return errorType;
    }
}
