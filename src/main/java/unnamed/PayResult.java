/*
 * Splits an Alipay result string on ";" and stores the brace-wrapped values of resultStatus,
 * result and memo. A null input leaves all three fields null.
 */
package unnamed;

/**
 * Reads the answer of an Alipay pay call, "resultStatus={9000};memo={...};result={...}": each
 * key's value is the text between its braces.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Example: "memo={ok}" with key memo gives the prefix "memo={" of length 6 and end 8, so
        // the value is "ok". A part lacking the prefix or a closing brace yields "".
        int end = part.lastIndexOf("}");
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }
}
