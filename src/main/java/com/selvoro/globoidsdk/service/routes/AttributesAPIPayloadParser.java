/*
 * Converts between attribute JSON and GloboIDUserAttribute objects. Reading drains the stream into
 * one string, parses it as a JSON object, and turns each top-level key into an attribute whose
 * value is the string form of its entry. A nested entry is unwrapped through its "value" field.
 * Writing builds a flat object with glbid, key and value fields and returns its text.
 */
package com.selvoro.globoidsdk.service.routes;

import com.selvoro.globoidsdk.model.GloboIDUserAttribute;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributesAPIPayloadParser {

    public static List<GloboIDUserAttribute> getUserAttributesFromStream(InputStream inputStream) throws IOException, JSONException {
        return toGloboIDUserAttributesList(getJSONObjectFromInputStream(inputStream));
    }

    private static List<GloboIDUserAttribute> toGloboIDUserAttributesList(JSONObject json) throws JSONException {
        List<GloboIDUserAttribute> map = new ArrayList<>();

        if (json != JSONObject.NULL) {
            return toList(json);
        }
        return map;
    }

    /**
     * The list follows the iteration order of JSONObject.keys(), which org.json does not tie to
     * the order of the input text.
     */
    private static List<GloboIDUserAttribute> toList(JSONObject object) throws JSONException {
        List<GloboIDUserAttribute> list = new ArrayList<>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONObject) {
                // For example, {"team":{"value":"abc"}} yields the attribute ("team", "abc"),
                // while {"age":30} yields ("age", "30").
                value = getValue((JSONObject) value);
            }

            list.add(new GloboIDUserAttribute(key, value.toString()));
        }
        return list;
    }

    /**
     * Recurses while "value" holds another object, so {"value":{"value":5}} gives 5. An object
     * with no "value" field throws JSONException.
     */
    private static Object getValue(JSONObject object) throws JSONException {
        Object value = object.get("value");

        if (value instanceof JSONObject) {
            value = getValue((JSONObject) value);
        }

        return value;
    }

    private static JSONObject getJSONObjectFromInputStream(InputStream inputStream) throws IOException, JSONException {
        // Lines are joined without separators, and InputStreamReader decodes with the platform
        // default charset.
        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder stringBuilder = new StringBuilder();

        String line = "";

        while ( (line = bufferReader.readLine()) != null ) {
            stringBuilder.append(line);
        }

        return new JSONObject(stringBuilder.toString());
    }


    public static String getStringJSONObjectFromGloboIDUserAttribute(final String glbid, final GloboIDUserAttribute attribute) throws JSONException {
        // The instance initializer of an anonymous subclass fills the object. putOpt skips null
        // values, so a null glbid, key or value is left out of the body rather than sent as null.
        JSONObject json = new JSONObject() {{
            putOpt("glbid", glbid);
            putOpt("key", attribute.getKey());
            putOpt("value", attribute.getValue());
        }};

        return json.toString();
    }
}
