/* Stand-in for the JSON library that FileSignature names: it hands the work on to fastjson. */
package com.json.data;

public class JsonObject extends com.alibaba.fastjson.JSONObject {
}
