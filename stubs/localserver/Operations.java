/*
 * Local replacement of the app's backend: the operations a route row can name, working on
 * in-memory collections of JSON records loaded from the seed file.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public class Operations {
    /** Collection holding the SMS codes issued by "sms"; register and resetPassword consume them. */
    public static final String SMS_CODES = "smsCodes";
    /** Collection holding the picture codes issued by "captcha"; login consumes them. */
    public static final String CAPTCHA_CODES = "captchaCodes";
    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** An answer with status != 1; the message goes to errorMsg. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    private final Map<String, List<JsonObject>> collections;
    private final Random random = new Random();
    private long lastId;
    /** Failed logins in a row, by phone. */
    private final Map<String, Integer> failures = new HashMap<>();

    public Operations(Map<String, List<JsonObject>> collections) {
        this.collections = collections;
        // New ids continue after the largest numeric id or userId in the seed.
        for (List<JsonObject> records : collections.values()) {
            for (JsonObject record : records) {
                lastId = Math.max(lastId, number(str(record, "id"), 0));
                lastId = Math.max(lastId, number(str(record, "userId"), 0));
            }
        }
    }

    /**
     * Runs the operation of one route row on the request's parameters and returns the "data" of
     * the answer: the result, or only its "field" when the row names one (null when it has none).
     */
    public JsonElement run(JsonObject route, JsonObject params) throws Failure {
        JsonElement data = operate(route, params);
        if (route.has("join") && data != null && data.isJsonObject()) {
            join(route.getAsJsonObject("join"), data.getAsJsonObject());
        }
        for (JsonElement row : route.has("join") && data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray()) {
            join(route.getAsJsonObject("join"), row.getAsJsonObject());
        }
        if (!route.has("field")) {
            return data;
        }
        return data != null && data.isJsonObject() ? data.getAsJsonObject().get(str(route, "field")) : null;
    }

    private JsonElement operate(JsonObject route, JsonObject params) throws Failure {
        String op = str(route, "op");
        List<JsonObject> records = route.has("collection") ? collection(str(route, "collection")) : null;
        switch (op) {
            case "get": return get(route, params, records);
            case "list": return toArray(page(group(route.has("group") ? route.getAsJsonArray("group").get(0).getAsJsonObject() : null,
                    range(route, params, days(route, params,
                    newest(route, select(records, route.getAsJsonArray("filter"), anyless(route, params), false))))), params, 0,
                    number(str(route, "firstPage"), 1)));
            case "add": return add(route, params, records);
            case "update": return update(route, params, records);
            case "delete": return delete(route, params, records);
            case "sms": return issue(SMS_CODES, params, String.format("%06d", random.nextInt(1000000)), "SMS code");
            case "captcha": return issue(CAPTCHA_CODES, params, captchaText(), "picture code");
            case "register": return register(route, params, records);
            case "login": return login(route, params, records);
            case "smsLogin": return smsLogin(route, params, records);
            case "resetPassword": return resetPassword(params, records);
            case "logout": return logout(params, records);
            default: throw new IllegalArgumentException("unknown op " + op);
        }
    }

    /**
     * A copy of the first matching record, else the row's "default" with the sent filter values, or
     * null; with a "range", its lists keep only the records in the range. Each "include" then sets a field (dotted path) to the records of another collection that
     * match its filter, with the values taken from the answer itself and its fixed "with" values, and
     * its "params" filter entries, with the request's values (with a "pageSize", one page of them,
     * of that size when the request names none; with "count", how many there are; with "reorder", in
     * the order of the comma-joined values its first filter entry takes from the answer). The "group",
     * "sum" and "ratio" figures follow the range; the "stamp" fields get the time now, as an added record's do.
     */
    private JsonElement get(JsonObject route, JsonObject params, List<JsonObject> records) {
        JsonArray filter = route.getAsJsonArray("filter");
        List<JsonObject> found = select(records, filter, params, false);
        JsonObject record;
        if (!found.isEmpty()) {
            record = found.get(0).deepCopy();
        } else if (route.has("default")) {
            record = route.getAsJsonObject("default").deepCopy();
            for (JsonElement f : filter == null ? new JsonArray() : filter) {
                String[] names = f.getAsString().split("=");
                if (!isEmpty(str(params, names[0]))) {
                    record.addProperty(names[names.length - 1], str(params, names[0]));
                }
            }
        } else {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : route.has("range") ? record.entrySet() : new JsonObject().entrySet()) {
            if (entry.getValue().isJsonArray()) {
                entry.setValue(toArray(range(route, params, rows(entry.getValue().getAsJsonArray()))));
            }
        }
        // "group" ([{list, by, sum}]): the list's rows with the same "by" value become one row holding the sums of the
        // "sum" fields; without "by" the whole list is one group, and its sums go to the record's own fields. A
        // record without the list keeps its figures.
        for (JsonElement element : route.has("group") ? route.getAsJsonArray("group") : new JsonArray()) {
            JsonObject group = element.getAsJsonObject();
            if (!record.has(str(group, "list"))) {
                continue;
            }
            List<JsonObject> rows = rows(record.getAsJsonArray(str(group, "list")));
            if (group.has("by")) {
                record.add(str(group, "list"), toArray(group(group, rows)));
            } else {
                sum(record, group.getAsJsonArray("sum"), rows);
            }
        }
        // "sum" ({field: list}): each value of the field becomes the sum of that value over the list's rows.
        for (Map.Entry<String, JsonElement> sum : route.has("sum") ? route.getAsJsonObject("sum").entrySet() : new JsonObject().entrySet()) {
            JsonObject totals = record.has(sum.getKey()) ? record.getAsJsonObject(sum.getKey()) : new JsonObject();
            JsonArray fields = new JsonArray();
            totals.keySet().forEach(fields::add);
            sum(totals, fields, rows(record.getAsJsonArray(sum.getValue().getAsString())));
        }
        ratio(route, record);
        stamp(record, route.has("stamp") ? route.getAsJsonArray("stamp") : new JsonArray());
        if (route.has("include")) {
            for (JsonElement element : route.getAsJsonArray("include")) {
                JsonObject include = element.getAsJsonObject();
                String[] path = str(include, "field").split("\\.");
                JsonObject parent = record;
                for (int i = 0; i < path.length - 1; i++) {
                    if (!parent.has(path[i])) {
                        parent.add(path[i], new JsonObject());
                    }
                    parent = parent.getAsJsonObject(path[i]);
                }
                List<JsonObject> included = select(select(collection(str(include, "collection")), include.getAsJsonArray("filter"),
                        anyless(include, record), true), include.getAsJsonArray("params"), params, false);
                if (include.has("reorder")) {
                    inOrder(included, include.getAsJsonArray("filter"), record);
                }
                parent.add(path[path.length - 1], include.has("count") ? new JsonPrimitive(String.valueOf(included.size()))
                        : toArray(include.has("pageSize") ? page(included, params, number(str(include, "pageSize"), 0), 1) : included));
            }
        }
        return record;
    }

    /**
     * The row's "join" (on the answer, or on each record of a list): copies the "fields" (field ->
     * name in the answer) of the first record of another collection that matches its filter, with
     * the values taken from the answer itself; with "count" (a name), also how many records match.
     */
    private void join(JsonObject join, JsonObject answer) {
        List<JsonObject> found = select(collection(str(join, "collection")), join.getAsJsonArray("filter"), answer, true);
        if (join.has("count")) {
            answer.addProperty(str(join, "count"), found.size());
        }
        for (Map.Entry<String, JsonElement> entry : found.isEmpty() ? new JsonObject().entrySet() : join.getAsJsonObject("fields").entrySet()) {
            if (found.get(0).has(entry.getKey())) {
                answer.add(entry.getValue().getAsString(), found.get(0).get(entry.getKey()).deepCopy());
            }
        }
    }

    /**
     * Stores the parameters (less the token; under the field the row's "as" maps a parameter to, as
     * the value the row's "values" maps it to, a date field the row's "format" names ("field=pattern")
     * in that pattern) as a new record, with a new "id" (or the field the row's "idField" names) if
     * none was sent.
     * With "smsCode" (a parameter name), that parameter must be the SMS code issued to "phone";
     * the fields "stamp" lists get the time of adding in milliseconds ("field=pattern": the time
     * as that date pattern); "count" ({param: field}) stores how many comma-joined values a
     * parameter holds; "debit" ({"collection", "filter", "field", "count"}) first lowers that
     * field of the matching record by the number of values of the "count" parameter (or by the
     * sum the "amount" parameter names), failing when it holds less; a "collection" entry
     * {"param": {value: collection}} picks the collection by another parameter's value. With "edit", a sent id that a record already has saves over that record's fields.
     * The fields "sameId" lists get the record's id as well.
     */
    private JsonElement add(JsonObject route, JsonObject params, List<JsonObject> records) throws Failure {
        if (route.has("smsCode")) {
            takeCode(SMS_CODES, str(params, "phone"), str(params, str(route, "smsCode")), "验证码错误");
        }
        if (route.has("debit")) {
            JsonObject debit = route.getAsJsonObject("debit");
            String name = str(debit, "collection");
            for (Map.Entry<String, JsonElement> by : debit.get("collection").isJsonObject() ? debit.getAsJsonObject("collection").entrySet() : new JsonObject().entrySet()) {
                name = str(by.getValue().getAsJsonObject(), Objects.toString(str(params, by.getKey()), ""));
            }
            List<JsonObject> accounts = select(collection(name), debit.getAsJsonArray("filter"), params, true);
            BigDecimal left = new BigDecimal(accounts.isEmpty() ? "0" : Objects.toString(str(accounts.get(0), str(debit, "field")), "0"));
            BigDecimal cost = debit.has("amount") ? new BigDecimal(str(params, str(debit, "amount"))) : BigDecimal.valueOf(values(params, str(debit, "count")));
            if (left.compareTo(cost) < 0) {
                throw new Failure("余额不足");
            }
            for (JsonObject account : accounts.subList(0, Math.min(1, accounts.size()))) {
                account.addProperty(str(debit, "field"), left.subtract(cost).toPlainString());
            }
        }
        JsonObject record = route.has("default") ? route.getAsJsonObject("default").deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!entry.getKey().equals("token")) {
                record.add(field(route, entry.getKey(), params), value(route, entry.getKey(), params));
            }
        }
        for (JsonElement f : route.has("format") ? route.getAsJsonArray("format") : new JsonArray()) {
            String[] format = f.getAsString().split("=", 2);
            Date date = date(Objects.toString(str(record, format[0]), ""));
            if (date != null) {
                record.addProperty(format[0], new SimpleDateFormat(format[1], Locale.CHINA).format(date));
            }
        }
        for (Map.Entry<String, JsonElement> entry : route.has("count") ? route.getAsJsonObject("count").entrySet() : new JsonObject().entrySet()) {
            record.addProperty(entry.getValue().getAsString(), String.valueOf(values(params, entry.getKey())));
        }
        String idField = route.has("idField") ? str(route, "idField") : "id";
        if (isEmpty(str(record, idField))) {
            record.addProperty(idField, nextId());
        }
        for (JsonElement f : route.has("sameId") ? route.getAsJsonArray("sameId") : new JsonArray()) {
            record.add(f.getAsString(), record.get(idField).deepCopy());
        }
        for (JsonObject stored : route.has("edit") ? records : new ArrayList<JsonObject>()) {
            if (str(record, idField).equals(str(stored, idField))) {
                record.entrySet().forEach(entry -> stored.add(entry.getKey(), entry.getValue()));
                return stored.deepCopy();
            }
        }
        stamp(record, route.has("stamp") ? route.getAsJsonArray("stamp") : new JsonArray());
        records.add(record);
        return record.deepCopy();
    }

    /**
     * Empties the fields the row's "lists" names (a list sent empty is not sent at all), then writes
     * the other parameters (under the field the row's "as" maps a parameter to; a value the
     * row's "values" ({param: {sent: stored}}) maps is stored as the mapped one), then the
     * row's "toggle" fields (each set to the other of its two values), "set" fields and the fields
     * "when" ({param: {sent: {field: value}}}) gives for a sent value, into every
     * record the filter parameters (and the row's fixed "with" values) match. With "reorder", the matched records then stand in the
     * collection in the order the first filter parameter's comma-joined ids give. "stamp"
     * ({param: {sent: ["field=pattern"]}}) gives those fields the time of the update for a sent value. With "spread"
     * ({"collection", "key", "field", "list", "value"}), each record of that collection holds the
     * "value" parameter among its field's comma-joined values when the "list" parameter names its
     * key, and loses it otherwise.
     */
    private JsonElement update(JsonObject route, JsonObject params, List<JsonObject> records) throws Failure {
        JsonArray filter = route.getAsJsonArray("filter");
        List<JsonObject> found = select(records, requireKey(filter, params), anyless(route, params), false);
        if (found.isEmpty()) {
            throw new Failure("记录不存在");
        }
        List<String> keys = new ArrayList<>();
        for (JsonElement f : filter) {
            keys.add(f.getAsString().split("=")[0]);
        }
        for (JsonObject record : found) {
            for (JsonElement f : route.has("lists") ? route.getAsJsonArray("lists") : new JsonArray()) {
                record.remove(f.getAsString());
            }
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                if (!entry.getKey().equals("token") && !keys.contains(entry.getKey())) {
                    record.add(field(route, entry.getKey(), params), value(route, entry.getKey(), params));
                }
            }
            for (Map.Entry<String, JsonElement> entry : route.has("toggle") ? route.getAsJsonObject("toggle").entrySet() : new JsonObject().entrySet()) {
                JsonArray values = entry.getValue().getAsJsonArray();
                record.add(entry.getKey(), values.get(values.get(0).equals(record.get(entry.getKey())) ? 1 : 0).deepCopy());
            }
            JsonObject set = route.has("set") ? route.getAsJsonObject("set").deepCopy() : new JsonObject();
            for (Map.Entry<String, JsonElement> when : route.has("when") ? route.getAsJsonObject("when").entrySet() : new JsonObject().entrySet()) {
                JsonElement fields = when.getValue().getAsJsonObject().get(Objects.toString(str(params, when.getKey()), ""));
                for (Map.Entry<String, JsonElement> entry : fields != null ? fields.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
                    set.add(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> entry : set.entrySet()) {
                record.add(entry.getKey(), entry.getValue().deepCopy());
            }
            for (Map.Entry<String, JsonElement> stamp : route.has("stamp") ? route.getAsJsonObject("stamp").entrySet() : new JsonObject().entrySet()) {
                JsonElement fields = stamp.getValue().getAsJsonObject().get(Objects.toString(str(params, stamp.getKey()), ""));
                stamp(record, fields != null ? fields.getAsJsonArray() : new JsonArray());
            }
        }
        if (route.has("spread")) {
            JsonObject spread = route.getAsJsonObject("spread");
            List<String> named = Arrays.asList(Objects.toString(str(params, str(spread, "list")), "").split(","));
            String value = str(params, str(spread, "value"));
            for (JsonObject other : collection(str(spread, "collection"))) {
                List<String> held = new ArrayList<>(Arrays.asList(Objects.toString(str(other, str(spread, "field")), "").split(",")));
                held.removeAll(Arrays.asList(value, ""));
                if (named.contains(str(other, str(spread, "key")))) {
                    held.add(value);
                }
                other.addProperty(str(spread, "field"), String.join(",", held));
            }
        }
        if (route.has("reorder")) {
            int at = records.indexOf(found.get(0));
            records.removeAll(found);
            inOrder(found, filter, params);
            records.addAll(at, found);
        }
        return found.get(0).deepCopy();
    }

    /** Sets each field ("field", or "field=pattern") to the time now: in milliseconds, or as that date pattern. */
    private static void stamp(JsonObject record, JsonArray fields) {
        for (JsonElement f : fields) {
            String[] stamp = f.getAsString().split("=", 2);
            record.add(stamp[0], stamp.length > 1 ? new JsonPrimitive(new SimpleDateFormat(stamp[1], Locale.CHINA).format(new Date()))
                    : new JsonPrimitive(System.currentTimeMillis()));
        }
    }

    /**
     * The rows merged by the group's "by" field (in the order each value first comes): each merged row is
     * the first row of its value, with the "sum" fields summed over the rows of that value. No group: the rows.
     */
    private static List<JsonObject> group(JsonObject group, List<JsonObject> rows) {
        if (group == null) {
            return rows;
        }
        Map<String, List<JsonObject>> byValue = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            byValue.computeIfAbsent(Objects.toString(str(row, str(group, "by")), ""), k -> new ArrayList<>()).add(row);
        }
        List<JsonObject> merged = new ArrayList<>();
        for (List<JsonObject> same : byValue.values()) {
            JsonObject row = same.get(0).deepCopy();
            sum(row, group.getAsJsonArray("sum"), same);
            merged.add(row);
        }
        return merged;
    }

    /**
     * Sets each of the fields of target to the sum of the rows' values of that field, in the most decimals
     * that the target's value and the rows' values have (no rows: zero).
     */
    private static void sum(JsonObject target, JsonArray fields, List<JsonObject> rows) {
        for (JsonElement f : fields) {
            String field = f.getAsString();
            BigDecimal total = decimal(str(target, field)).multiply(BigDecimal.ZERO);
            for (JsonObject row : rows) {
                total = total.add(decimal(str(row, field)));
            }
            target.addProperty(field, total.toPlainString());
        }
    }

    /** The row's "ratio" ({field: "a/b"}): the field becomes field a divided by field b, in two decimals (zero when b is). */
    private static void ratio(JsonObject route, JsonObject record) {
        for (Map.Entry<String, JsonElement> ratio : route.has("ratio") ? route.getAsJsonObject("ratio").entrySet() : new JsonObject().entrySet()) {
            String[] parts = ratio.getValue().getAsString().split("/");
            BigDecimal divisor = decimal(str(record, parts[1]));
            record.addProperty(ratio.getKey(), divisor.signum() == 0 ? "0.00"
                    : decimal(str(record, parts[0])).divide(divisor, 2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    /** A number text as a decimal; zero when it is none. */
    private static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : array) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** Sorts the records in the order of the comma-joined values the first filter entry ("param=field") takes from values. */
    private static void inOrder(List<JsonObject> records, JsonArray filter, JsonObject values) {
        String[] names = filter.get(0).getAsString().split("=");
        List<String> order = Arrays.asList(Objects.toString(str(values, names[0]), "").split(","));
        records.sort(Comparator.comparing((JsonObject r) -> order.indexOf(str(r, names[names.length - 1]))));
    }

    /** Removes every record the filter parameters match and returns how many went. */
    private JsonElement delete(JsonObject route, JsonObject params, List<JsonObject> records) throws Failure {
        List<JsonObject> found = select(records, requireKey(route.getAsJsonArray("filter"), params), params, false);
        if (found.isEmpty()) {
            throw new Failure("记录不存在");
        }
        records.removeAll(found);
        return new JsonPrimitive(found.size());
    }

    /** Issues the code for the phone into the collection, replacing any earlier one, and returns it. */
    private JsonElement issue(String collection, JsonObject params, String value, String label) throws Failure {
        String phone = str(params, "phone");
        if (isEmpty(phone)) {
            throw new Failure("请输入手机号");
        }
        List<JsonObject> codes = collection(collection);
        codes.removeAll(select(codes, filter("phone"), params, true));
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("type", str(params, "type"));
        code.addProperty("code", value);
        codes.add(code);
        System.err.println("localserver: " + label + " " + value + " for " + phone);
        return code.deepCopy();
    }

    /** Creates a user from phone and passWord when smsCode is the code issued to that phone. */
    private JsonElement register(JsonObject route, JsonObject params, List<JsonObject> users) throws Failure {
        String phone = str(params, "phone");
        String password = password(params, "passWord", "password");
        if (isEmpty(phone) || isEmpty(password)) {
            throw new Failure("手机号和密码不能为空");
        }
        if (!select(users, filter("phone"), params, true).isEmpty()) {
            throw new Failure("该手机号已注册");
        }
        takeCode(SMS_CODES, phone, str(params, "smsCode"), "验证码错误");
        JsonObject user = route.has("default") ? route.getAsJsonObject("default").deepCopy() : new JsonObject();
        user.addProperty("userId", nextId());
        user.addProperty("phone", phone);
        user.addProperty("passWord", password);
        users.add(user);
        return null;
    }

    /**
     * Checks phone and passWord, issues a new token and returns the user without the password.
     * After the row's "captchaAfter" failed logins in a row, the phone must also send the picture
     * code issued to it (validateCode).
     */
    private JsonElement login(JsonObject route, JsonObject params, List<JsonObject> users) throws Failure {
        String phone = str(params, "phone");
        long captchaAfter = number(str(route, "captchaAfter"), 0);
        if (captchaAfter > 0 && failures.getOrDefault(phone, 0) >= captchaAfter) {
            if (isEmpty(str(params, "validateCode"))) {
                throw new Failure("请输入图形验证码");
            }
            takeCode(CAPTCHA_CODES, phone, str(params, "validateCode"), "图形验证码不正确");
        }
        List<JsonObject> found = select(users, filter("phone"), params, true);
        String password = password(params, "passWord", "password");
        if (isEmpty(password) || found.isEmpty() || !Objects.equals(password(found.get(0), "passWord", "password"), password)) {
            failures.merge(phone, 1, Integer::sum);
            throw new Failure("账号或密码错误");
        }
        failures.remove(phone);
        JsonObject user = found.get(0);
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject answer = user.deepCopy();
        answer.remove("passWord");
        answer.remove("password");
        return answer;
    }

    /**
     * Logs the user with this phone in with the SMS code issued to it (smsCode): issues a new token
     * and returns the user without the password, on top of the row's "default" fields.
     */
    private JsonElement smsLogin(JsonObject route, JsonObject params, List<JsonObject> users) throws Failure {
        List<JsonObject> found = select(users, filter("phone"), params, true);
        if (found.isEmpty()) {
            throw new Failure("该手机号未注册");
        }
        takeCode(SMS_CODES, str(params, "phone"), str(params, "smsCode"), "验证码错误");
        JsonObject user = found.get(0);
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject answer = route.has("default") ? route.getAsJsonObject("default").deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            answer.add(entry.getKey(), entry.getValue().deepCopy());
        }
        answer.remove("passWord");
        answer.remove("password");
        return answer;
    }

    /**
     * Sets the password of the user with this phone to newPwd (or password). The request proves
     * itself with the SMS code issued to the phone (smsCode) or with the old password (oldPassword).
     */
    private JsonElement resetPassword(JsonObject params, List<JsonObject> users) throws Failure {
        String password = password(params, "newPwd", "password");
        List<JsonObject> found = select(users, filter("phone"), params, true);
        if (found.isEmpty()) {
            throw new Failure("该手机号未注册");
        }
        if (isEmpty(password)) {
            throw new Failure("请输入密码");
        }
        JsonObject user = found.get(0);
        if (params.has("oldPassword") && !params.has("smsCode")) {
            if (!Objects.equals(str(user, "passWord"), str(params, "oldPassword"))) {
                throw new Failure("原密码错误");
            }
        } else {
            takeCode(SMS_CODES, str(user, "phone"), str(params, "smsCode"), "验证码错误");
        }
        user.addProperty("passWord", password);
        return null;
    }

    /** Ends the session of userId: its token is dropped. */
    private JsonElement logout(JsonObject params, List<JsonObject> users) throws Failure {
        List<JsonObject> found = select(users, filter("userId"), params, true);
        if (found.isEmpty()) {
            throw new Failure("用户不存在");
        }
        found.get(0).remove("token");
        return null;
    }

    /**
     * Records matching every filter entry ("param" or "param=field", "param=field1|field2" for any
     * of the fields; comma-separated values match any of them; "param~field": the field holds the
     * value, e.g. part of a name; "param@field": the field's comma-separated values hold it;
     * "param=id|~name": id equals or name holds it). An entry without a value in values does not
     * filter, or, when strict, matches nothing.
     */
    private static List<JsonObject> select(List<JsonObject> records, JsonArray filter, JsonObject values, boolean strict) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            boolean match = true;
            for (JsonElement f : filter == null ? new JsonArray() : filter) {
                String[] names = f.getAsString().split("[=~@]", 2);
                String value = str(values, names[0]);
                boolean any = false;
                for (String field : names[names.length - 1].split("\\|")) {
                    String held = str(record, field.replace("~", ""));
                    any |= !isEmpty(value) && (f.getAsString().startsWith(names[0] + "~") || field.startsWith("~") ? held != null && held.contains(value)
                            : f.getAsString().startsWith(names[0] + "@") ? held != null && Arrays.asList(held.split(",")).contains(value)
                            : Arrays.asList(value.split(",")).contains(held));
                }
                if (isEmpty(value) ? strict : !any) {
                    match = false;
                }
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * The field a parameter is stored in: the one the row's "as" maps it to, else its own name. An
     * "as" entry {"other": {value: field}} picks the field by the value of another parameter.
     */
    private static String field(JsonObject route, String param, JsonObject params) {
        JsonElement as = route.has("as") ? route.getAsJsonObject("as").get(param) : null;
        if (as != null && as.isJsonObject()) {
            Map.Entry<String, JsonElement> by = as.getAsJsonObject().entrySet().iterator().next();
            as = by.getValue().getAsJsonObject().get(str(params, by.getKey()));
        }
        return as == null ? param : as.getAsString();
    }

    /** The parameter's value, or the value the row's "values" ({param: {sent: stored}}) maps it to. */
    private static JsonElement value(JsonObject route, String param, JsonObject params) {
        JsonObject mapped = route.has("values") ? route.getAsJsonObject("values").getAsJsonObject(param) : null;
        String sent = str(params, param);
        return mapped != null && sent != null && mapped.has(sent) ? mapped.get(sent) : params.get(param);
    }

    /** A sent date text (yyyy-MM-dd or yyyy/MM/dd, with or without the time, minutes or seconds), else null. */
    private static Date date(String text) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim().replace('/', '-'));
            } catch (java.text.ParseException e) {
                // the next, shorter pattern
            }
        }
        return null;
    }

    /**
     * With the row's "newest" (a field), the records latest first by that field's text; records
     * with the same text, the last stored first.
     */
    private static List<JsonObject> newest(JsonObject route, List<JsonObject> records) {
        if (!route.has("newest")) {
            return records;
        }
        final String field = str(route, "newest");
        List<JsonObject> sorted = new ArrayList<>(records);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JsonObject r) -> Objects.toString(str(r, field), "")).reversed());
        return sorted;
    }

    /** How many comma-joined values the parameter holds. */
    private static long values(JsonObject params, String name) {
        return isEmpty(str(params, name)) ? 0 : str(params, name).split(",").length;
    }

    /**
     * With the row's "days" ({"param", "field", "day"}): one record a day of the month the date
     * parameter names (yyyy-MM...), the last one whose field holds that date (or its day, "dd",
     * which recurs every month) or else the row's "default", with the day of the month in "day".
     */
    private static List<JsonObject> days(JsonObject route, JsonObject params, List<JsonObject> records) {
        if (!route.has("days")) {
            return records;
        }
        JsonObject days = route.getAsJsonObject("days");
        String date = str(params, str(days, "param"));
        YearMonth month = isEmpty(date) ? YearMonth.now() : YearMonth.parse(date.substring(0, 7));
        List<JsonObject> found = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            JsonObject day = route.has("default") ? route.getAsJsonObject("default").deepCopy() : new JsonObject();
            for (JsonObject record : records) {
                String held = str(record, str(days, "field"));
                if (held != null && month.atDay(d).toString().endsWith(held)) {
                    day = record.deepCopy();
                }
            }
            day.addProperty(str(days, "field"), month.atDay(d).toString());
            day.addProperty(str(days, "day"), String.valueOf(d));
            found.add(day);
        }
        return found;
    }

    /**
     * With the row's "range" ({"from", "to", "field"}, parameter names and a date field) and both
     * parameters sent: only records whose field's date (yyyy-MM-dd) lies between the two dates,
     * inclusive.
     */
    private static List<JsonObject> range(JsonObject route, JsonObject params, List<JsonObject> records) {
        JsonObject range = route.has("range") ? route.getAsJsonObject("range") : new JsonObject();
        String from = str(params, str(range, "from"));
        String to = str(params, str(range, "to"));
        if (isEmpty(from) || isEmpty(to)) {
            return records;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            String day = day(Objects.toString(str(record, str(range, "field")), ""));
            if (day.compareTo(day(from)) >= 0 && day.compareTo(day(to)) <= 0) {
                found.add(record);
            }
        }
        return found;
    }

    /** The yyyy-MM-dd part of a date text. */
    private static String day(String date) {
        return date.substring(0, Math.min(10, date.length()));
    }

    /**
     * The parameters less those whose value the row's "any" names as meaning "all" (e.g. type -1),
     * plus the row's fixed "with" values.
     */
    private static JsonObject anyless(JsonObject route, JsonObject params) {
        if (!route.has("any") && !route.has("with")) {
            return params;
        }
        JsonObject values = params.deepCopy();
        for (Map.Entry<String, JsonElement> entry : route.has("with") ? route.getAsJsonObject("with").entrySet() : new JsonObject().entrySet()) {
            values.add(entry.getKey(), entry.getValue().deepCopy());
        }
        for (Map.Entry<String, JsonElement> entry : route.has("any") ? route.getAsJsonObject("any").entrySet() : new JsonObject().entrySet()) {
            if (Objects.equals(entry.getValue().getAsString(), str(values, entry.getKey()))) {
                values.remove(entry.getKey());
            }
        }
        return values;
    }

    /**
     * One page when the request has pageNo, page, currentPage or pageNum and pageSize or rows (or
     * the given size; pages count from first: 1, or the row's "firstPage"), else all.
     */
    private static List<JsonObject> page(List<JsonObject> records, JsonObject params, long defaultSize, long first) {
        long size = number(str(params, "pageSize"), number(str(params, "rows"), defaultSize));
        if (size <= 0) {
            return records;
        }
        long from = (Math.max(first, number(str(params, "pageNo"), number(str(params, "page"),
                number(str(params, "currentPage"), number(str(params, "pageNum"), first))))) - first) * size;
        return records.subList((int) Math.min(from, records.size()), (int) Math.min(from + size, records.size()));
    }

    /** update and delete must name their records; an empty key would match them all. */
    private JsonArray requireKey(JsonArray filter, JsonObject params) throws Failure {
        for (JsonElement f : filter == null ? new JsonArray() : filter) {
            if (!isEmpty(str(params, f.getAsString().split("=")[0]))) {
                return filter;
            }
        }
        throw new Failure("缺少参数");
    }

    /** Consumes the code issued to the phone; fails with the message when it is missing or another one. */
    private void takeCode(String collection, String phone, String code, String message) throws Failure {
        for (Iterator<JsonObject> it = collection(collection).iterator(); it.hasNext(); ) {
            JsonObject record = it.next();
            if (Objects.equals(phone, str(record, "phone")) && !isEmpty(code) && code.equalsIgnoreCase(str(record, "code"))) {
                it.remove();
                return;
            }
        }
        throw new Failure(message);
    }

    /** Copies of the records now in the collection. */
    public List<JsonObject> records(String name) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject record : collection(name)) {
            copies.add(record.deepCopy());
        }
        return copies;
    }

    /** The code last issued to the phone in the collection and not yet used, or null. */
    public String lastCode(String collection, String phone) {
        List<JsonObject> codes = collection(collection);
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (Objects.equals(phone, str(codes.get(i), "phone"))) {
                return str(codes.get(i), "code");
            }
        }
        return null;
    }

    private String captchaText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_LETTERS.charAt(random.nextInt(CAPTCHA_LETTERS.length())));
        }
        return text.toString();
    }

    private List<JsonObject> collection(String name) {
        if (!collections.containsKey(name)) {
            collections.put(name, new ArrayList<JsonObject>());
        }
        return collections.get(name);
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static JsonArray filter(String name) {
        JsonArray filter = new JsonArray();
        filter.add(name);
        return filter;
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record.deepCopy());
        }
        return array;
    }

    private static String password(JsonObject params, String name, String otherName) {
        return isEmpty(str(params, name)) ? str(params, otherName) : str(params, name);
    }

    /** The value as text: primitives as written, objects and arrays as JSON, missing as null. */
    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static long number(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
