package unnamed;

/**
 * Base of the JSON values: JsonArray, JsonObject and JsonString.
 */
abstract class JsonValue {
}
