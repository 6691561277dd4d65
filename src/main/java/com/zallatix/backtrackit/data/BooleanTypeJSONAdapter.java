/*
 * Reads a flag from whatever JSON token is present and always writes a real JSON boolean or null.
 */
package com.zallatix.backtrackit.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for the API's boolean flags ("enabled", "canBeRewarded"), which come as JSON
 * booleans, as numbers (1 = true) or as strings ("true", "1"). A missing or null value is false.
 */
public class BooleanTypeJSONAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as JSON null; read turns that back into false, not null.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        // peek doesn't consume the token; each branch consumes exactly one value so the reader
        // stays in step with the JSON.
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // 0 is false and any other integer is true, so 2 and -1 are both true.
                return in.nextInt() != 0;
            case STRING:
                String s = in.nextString().trim();
                // "true" matches in any case, but only the exact "1" counts as a digit. Values
                // such as "yes" or "0" are false.
                return "true".equalsIgnoreCase(s) || "1".equals(s);
            case NULL:
                // The null must still be consumed, or the reader would stay on it and the next
                // field read would fail.
                in.nextNull();
                return false;
            default:
                // Objects and arrays are skipped whole and read as false.
                in.skipValue();
                return false;
        }
    }
}
