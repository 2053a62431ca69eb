/* Stand-in for the JSON library that FileSignature names: it hands the work on to fastjson. */
package com.json.data;

public class JsonArray extends com.alibaba.fastjson.JSONArray {
}
