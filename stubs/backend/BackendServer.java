/*
 * Stand-in for the app's backend servers (Constant.getHttpsHost() and Constant.getAVMHttpsHost()),
 * which can't be had here. A small working replacement on localhost: it serves every path in
 * ServicePath, the update check and the static files, keeps its state in memory, is seeded from
 * data.json beside it, and prints each request and the activation codes it would send by SMS.
 *
 * Run: java -cp <gson.jar>:<classes> BackendServer stubs/backend/data.json <port, 0 for any>
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer {

    private final JsonObject data;
    private final File staticDir;
    private final Map<String, JsonObject> accountsByPhone = new HashMap<>();
    private final Map<String, String> phoneByToken = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    BackendServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        staticDir = new File(dataFile.getParentFile(), "static");
        for (JsonElement account : data.getAsJsonArray("accounts"))
            accountsByPhone.put(account.getAsJsonObject().get("cellPhone").getAsString(), account.getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(new File(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        System.out.println(exchange.getRequestMethod() + " /" + path);
        try {
            if (path.startsWith("static/")) {
                File file = new File(staticDir, path.substring("static/".length()));
                if (!file.getCanonicalPath().startsWith(staticDir.getCanonicalPath() + File.separator) || !file.isFile()) {
                    send(exchange, 404, "");
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
            JsonObject body = null;
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // A form body (the login) counts as more query parameters.
                query.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            String[] parts = path.split("/");
            JsonObject user = user(exchange.getRequestHeaders().getFirst("Cookie"));
            reply(exchange, route(path, parts, body, query, user));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, new Reply(500, "SERVER_ERROR", null, e.toString()));
        }
    }

    private Reply route(String path, String[] parts, JsonObject body, Map<String, String> query, JsonObject user) {
        if (path.startsWith("item/check-app-update/")) {
            int versionCode = Integer.parseInt(parts[3]);
            int latest = data.get("latestVersionCode").getAsInt();
            JsonObject update = new JsonObject();
            update.addProperty("lastVersionCode", latest);
            update.addProperty("newVersionAvailable", versionCode < latest);
            update.addProperty("forceUpdate", versionCode < data.get("minimumVersionCode").getAsInt());
            update.addProperty("appFile", data.get("appFile").getAsString());
            return ok(update);
        }
        switch (path) {
            case "account/save-customer":
                return saveCustomer(body.get("cellPhone").getAsString());
            case "login":
                JsonObject account = accountsByPhone.get(query.get("username"));
                if (account == null || !account.get("active").getAsBoolean()
                        || !account.get("sessionID").getAsString().equals(query.get("password")))
                    return new Reply(200, "ERROR", null, "INVALID_USERNAME_OR_PASSWORD");
                String token = UUID.randomUUID().toString();
                phoneByToken.put(token, query.get("username"));
                return ok(new JsonPrimitive(token));
            case "category/search":
                return ok(data.getAsJsonArray("categories"));
            case "service/search":
                return ok(searchServices(body));
        }
        if (path.startsWith("account/activate/")) {
            for (JsonObject candidate : accountsByPhone.values()) {
                if (candidate.get("sessionID").getAsString().equals(parts[3])
                        && candidate.has("activationCode") && candidate.get("activationCode").getAsString().equals(parts[2])) {
                    candidate.addProperty("active", true);
                    candidate.remove("activationCode");
                    return ok(new JsonPrimitive(true));
                }
            }
            return new Reply(200, "ERROR", null, "INVALID_ACTIVATION_CODE");
        }
        if (path.startsWith("account/renew-activatation-code/")) {
            JsonObject account = accountsByPhone.get(parts[2]);
            if (account == null)
                return new Reply(200, "ERROR", null, "NOT_FOUND");
            newActivationCode(account);
            return ok(account.get("sessionID"));
        }
        if (user == null)
            return new Reply(401, "UNAUTHENTICATED", null, "UNAUTHENTICATED");
        return routeForUser(path, parts, body, query, user);
    }

    /** The paths that act on the data of the user whose session cookie came with the request. */
    private Reply routeForUser(String path, String[] parts, JsonObject body, Map<String, String> query, JsonObject user) {
        JsonArray tasks = array(user, "tasks");
        switch (path) {
            case "logout":
                phoneByToken.values().remove(user.get("cellPhone").getAsString());
                return ok(JsonNull.INSTANCE);
            case "account/update":
                user.add("firstName", body.get("firstName"));
                user.add("lastName", body.get("lastName"));
                return ok(publicAccount(user));
            case "set-fcm-token":
                user.addProperty("fcmToken", query.get("token"));
                return ok(new JsonPrimitive(true));
            case "address/save":
                JsonObject address = new JsonObject();
                address.addProperty("id", String.valueOf(nextId++));
                address.add("address", body.get("address"));
                address.add("province", body.get("province"));
                address.add("city", body.get("city"));
                array(user, "addresses").add(address);
                return ok(address);
            case "address/update":
                JsonObject saved = find(array(user, "addresses"), body.get("id").getAsString());
                if (saved == null)
                    return notFound();
                for (String field : new String[]{"address", "province", "city"})
                    if (body.has(field)) saved.add(field, body.get(field));
                return ok(saved);
            case "task/save":
                return saveTask(body, user, tasks);
            case "task/search":
                return ok(tasks);
        }
        if (path.startsWith("task/cancel/")) {
            JsonObject task = find(tasks, parts[2]);
            if (task == null)
                return notFound();
            task.addProperty("status", "USER_CANCEL");
            return ok(new JsonPrimitive(true));
        }
        if (path.startsWith("factor/")) {
            JsonObject factor = null;
            for (JsonElement task : tasks) {
                JsonElement candidate = task.getAsJsonObject().get("factor");
                if (candidate != null && candidate.isJsonObject() && candidate.getAsJsonObject().get("id").getAsString().equals(parts[2]))
                    factor = candidate.getAsJsonObject();
            }
            if (factor == null)
                return notFound();
            if (parts[1].equals("accept"))
                factor.addProperty("acceptStatus", Boolean.parseBoolean(parts[3]) ? "ACCEPT" : "REJECT");
            else
                factor.addProperty("status", parts[3]);
            return ok(new JsonPrimitive(true));
        }
        if (parts.length == 2 && parts[0].equals("task")) {
            JsonObject task = find(tasks, parts[1]);
            return task == null ? notFound() : ok(task);
        }
        return notFound();
    }

    private Reply saveCustomer(String cellPhone) {
        JsonObject account = accountsByPhone.get(cellPhone);
        if (account != null && account.get("active").getAsBoolean())
            return new Reply(409, "ERROR", null, "ALREADY_EXIST");
        if (account == null) {
            account = new JsonObject();
            account.addProperty("id", String.valueOf(nextId++));
            account.addProperty("cellPhone", cellPhone);
            account.addProperty("active", false);
            accountsByPhone.put(cellPhone, account);
        }
        newActivationCode(account);
        return ok(publicAccount(account));
    }

    /** A new session and code, as the SMS gateway would send it. */
    private void newActivationCode(JsonObject account) {
        account.addProperty("sessionID", UUID.randomUUID().toString());
        String code = String.valueOf(10000 + random.nextInt(90000));
        account.addProperty("activationCode", code);
        System.out.println("SMS to " + account.get("cellPhone").getAsString() + ": activation code " + code);
    }

    private JsonArray searchServices(JsonObject search) {
        String categoryId = null;
        if (search != null && search.has("filters")) {
            for (JsonElement filter : search.getAsJsonArray("filters")) {
                JsonObject f = filter.getAsJsonObject();
                if ("category.id".equals(f.get("field").getAsString()) && "EQ".equals(f.get("operator").getAsString()))
                    categoryId = f.get("value").getAsString();
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement service : data.getAsJsonArray("services")) {
            JsonObject category = service.getAsJsonObject().getAsJsonObject("category");
            if (categoryId == null || category.get("id").getAsString().equals(categoryId))
                result.add(service);
        }
        return result;
    }

    private Reply saveTask(JsonObject body, JsonObject user, JsonArray tasks) {
        JsonObject service = find(data.getAsJsonArray("services"), body.get("kservice").getAsString());
        JsonObject address = find(array(user, "addresses"), body.get("address").getAsString());
        if (service == null || address == null)
            return new Reply(400, "INVALID_DATA", null, "INVALID_DATA");
        JsonObject kservice = service.deepCopy();
        kservice.add("description", body.get("description"));
        JsonObject task = new JsonObject();
        task.addProperty("id", String.valueOf(nextId++));
        task.addProperty("status", "PENDING");
        task.add("kservice", kservice);
        task.add("address", address);
        task.add("taskDate", body.get("taskDate"));
        task.add("taskTime", body.get("taskTime"));
        task.add("name", body.get("name"));
        tasks.add(task);
        return ok(task);
    }

    private static JsonObject publicAccount(JsonObject account) {
        JsonObject result = account.deepCopy();
        for (String secret : new String[]{"activationCode", "tasks", "addresses", "fcmToken"})
            result.remove(secret);
        return result;
    }

    private JsonObject user(String cookie) {
        if (cookie == null)
            return null;
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("shoptoken") && phoneByToken.containsKey(pair[1]))
                return accountsByPhone.get(phoneByToken.get(pair[1]));
        }
        return null;
    }

    private static JsonArray array(JsonObject owner, String name) {
        if (!owner.has(name))
            owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array)
            if (element.getAsJsonObject().get("id").getAsString().equals(id))
                return element.getAsJsonObject();
        return null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null)
            return result;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                result.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    private static Reply ok(JsonElement payload) {
        return new Reply(200, "SUCCESS", payload, null);
    }

    private static Reply notFound() {
        return new Reply(404, "ERROR", null, "NOT_FOUND");
    }

    private static void reply(HttpExchange exchange, Reply reply) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", reply.status);
        envelope.add("data", reply.data);
        JsonArray errors = new JsonArray();
        if (reply.error != null)
            errors.add(reply.error);
        envelope.add("errors", errors);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, reply.code, new Gson().toJson(envelope));
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Reply {
        final int code;
        final String status;
        final JsonElement data;
        final String error;

        Reply(int code, String status, JsonElement data, String error) {
            this.code = code;
            this.status = status;
            this.data = data == null ? JsonNull.INSTANCE : data;
            this.error = error;
        }
    }
}
