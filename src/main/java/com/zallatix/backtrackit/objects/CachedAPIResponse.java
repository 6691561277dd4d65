/*
 * Maps rows of table cachedapiresponse: each row pairs a string primary key with a stored response
 * string. The empty constructor is the no-argument one that ORMLite requires.
 */
package com.zallatix.backtrackit.objects;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="cachedapiresponse")
@Keep
public class CachedAPIResponse {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String response;

    public CachedAPIResponse() {
    }

    public CachedAPIResponse(String id, String response) {
        this.id = id;
        this.response = response;
    }
}
