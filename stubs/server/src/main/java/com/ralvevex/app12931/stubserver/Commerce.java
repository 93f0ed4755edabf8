// The backend replacement (a stand-in for the app's real server): shop, wishes, coupons, purchases and booking.
package com.ralvevex.app12931.stubserver;

import static com.ralvevex.app12931.stubserver.Api.g;
import static com.ralvevex.app12931.stubserver.Api.gi;
import static com.ralvevex.app12931.stubserver.Api.gs;
import static com.ralvevex.app12931.stubserver.Api.objects;
import static com.ralvevex.app12931.stubserver.Api.page;
import static com.ralvevex.app12931.stubserver.State.arr;
import static com.ralvevex.app12931.stubserver.State.num;
import static com.ralvevex.app12931.stubserver.State.obj;
import static com.ralvevex.app12931.stubserver.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app12931.stubserver.StubServer.HttpError;
import com.ralvevex.app12931.stubserver.StubServer.Req;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

final class Commerce {
    private static final long MIN = 60_000;
    /** CouponType FREE_SHIPPING; AppointmentStatus BOOKED, CANCELED, COMPLETED. */
    private static final String FREE_SHIPPING = "2", BOOKED = "0", CANCELED = "1", COMPLETED = "2";
    private final State st;

    Commerce(StubServer s, State st) {
        this.st = st;
        // ---- ShopApi ----
        s.route("GET", "v2/Product/App/ByCategory", false, r -> {
            Integer cat = r.qi("categoryId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : objects(arr(st.seed, "products")))
                if (!p.get("isDeleted").getAsBoolean() && (cat == null || num(p, "categoryId") == cat)) list.add(product(st, (int) num(p, "id"), r.viewer()));
            return page(list, "id", r.qi("id"), Api.PAGE);
        });
        s.route("GET", "CategoryProduct/app/{parentId}", false, r -> {
            String parent = r.p(0);
            JsonArray out = new JsonArray();
            for (JsonObject c : objects(arr(st.seed, "shopCategories"))) {
                String cp = c.get("parentId") == null || c.get("parentId").isJsonNull() ? "" : c.get("parentId").getAsString();
                if (!cp.equals(parent)) continue;
                JsonObject o = c.deepCopy();
                o.remove("parentId");
                o.addProperty("isAnySubCategory", objects(arr(st.seed, "shopCategories")).stream().anyMatch(x -> str(x, "parentId").equals(str(c, "id"))));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "v2/Product/App/{id}", false, r -> product(st, r.pi(0), r.viewer()));
        s.route("POST", "Wish", true, r -> {
            int productId = gi(r.obj(), "productId");
            product(st, productId, r.user());
            if (wish(r.user(), productId) == null) {
                JsonObject w = new JsonObject();
                w.addProperty("wishId", st.newId());
                w.addProperty("userId", r.user());
                w.addProperty("productId", productId);
                st.wishes.add(w);
            }
            return null;
        });
        s.route("DELETE", "Wish/{id}", true, r -> { st.wishes.remove(wish(r.user(), r.pi(0))); return null; });
        s.route("POST", "Coupon/shop", false, r -> coupon("shop", r));
        s.route("POST", "v2/Purchase/Create", false, this::purchase);
        s.route("DELETE", "Purchase", true, r -> { st.purchases.remove(ownPurchase(r.qi("purchaseId"), r.user())); return null; });
        s.route("GET", "Purchase/MyPurchases", true, r -> {
            List<JsonObject> mine = new ArrayList<>(st.purchases.stream().filter(p -> num(p, "userId") == r.user()).toList());
            mine.sort(Comparator.comparing(p -> -num(p, "id")));
            return page(mine.stream().map(Commerce::purchaseOut).toList(), "id", r.qi("purchaseId"), Api.PAGE);
        });
        s.route("GET", "Purchase/{id}", true, r -> purchaseOut(ownPurchase(r.pi(0), r.user())));
        s.route("GET", "Wish/Paginated", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : st.wishes) {
                if (num(w, "userId") != r.user()) continue;
                JsonObject p = product(st, (int) num(w, "productId"), r.user()), o = w.deepCopy();
                o.remove("userId");
                o.add("name", p.get("name"));
                o.add("prices", p.get("prices"));
                o.addProperty("imageName", (arr(p, "files").size() == 0) ? "" : str(arr(p, "files").get(0).getAsJsonObject(), "imageName"));
                list.add(o);
            }
            return page(list, "wishId", r.qi("wishId"), Api.PAGE);
        });
        s.route("GET", "Wish", true, r -> State.list(st.wishes.stream().filter(w -> num(w, "userId") == r.user()).map(w -> product(st, (int) num(w, "productId"), r.user())).toList()));

        // ---- BookingApi ----
        s.route("GET", "v2/categories", true, r -> State.list(objects(arr(st.seed, "bookingCategories")).stream().filter(c -> c.get("isVisible").getAsBoolean()).toList()));
        s.route("GET", "v2/appointments", true, r -> State.list(objects(arr(st.seed, "services")).stream().filter(x -> num(x, "categoryId") == r.qi("categoryId")).map(this::serviceOut).toList()));
        s.route("GET", "v2/appointments/{id}", true, r -> {
            JsonObject svc = service(r.pi(0)), a = new JsonObject();
            a.add("isGroupAppointment", svc.get("isGroupAppointment"));
            a.addProperty("serviceDuration", num(svc, "duration"));
            a.add("staffs", State.list(staffOf(svc)));
            return a;
        });
        s.route("POST", "v2/calendar/{id}", true, r -> {
            JsonObject c = new JsonObject();
            c.add("sessions", State.list(sessions(service(r.pi(0)), from(r), until(r))));
            return c;
        });
        s.route("POST", "v2/calendar/{id}/suggested", true, r -> {
            JsonObject c = new JsonObject();
            c.add("combinations", State.list(combinations(service(r.pi(0)), extras(r), from(r), until(r))));
            return c;
        });
        s.route("POST", "v2/calendar/{id}/dates", true, r -> {
            JsonObject svc = service(r.pi(0));
            List<Integer> extras = extras(r);
            long from = from(r), until = from + 31 * 24 * 60 * MIN;
            List<JsonObject> found = extras.isEmpty() ? sessions(svc, from, until) : combinations(svc, extras, from, until);
            TreeSet<Long> days = new TreeSet<>();
            for (JsonObject x : found) days.add(Instant.ofEpochMilli(num(x, "startTime")).atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
            JsonArray out = new JsonArray();
            days.stream().limit(5).forEach(d -> { JsonObject o = new JsonObject(); o.addProperty("date", d); out.add(o); });
            return out;
        });
        s.route("POST", "v2/bookings/CreateBookingsWithInfo", true, this::book);
        s.route("DELETE", "v2/bookings/{ref}", true, r -> {
            for (JsonObject b : st.bookings)
                if (str(b, "bookingId").equals(r.p(0)) && num(b, "userId") == r.user()) { b.addProperty("status", CANCELED); return null; }
            throw new HttpError(404, "ERROR_BOOKING_NOT_FOUND");
        });
        s.route("POST", "Coupon/booking", true, r -> coupon("booking", r));
        s.route("GET", "v2/bookings/Profile", true, r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : st.bookings) if (num(b, "userId") == r.user()) mine.add(appointment(b));
            mine.sort(Comparator.comparing(b -> -num(b, "bookingInfoId")));
            return page(mine, "bookingInfoId", r.qi("bookingInfoId"), Api.PAGE);
        });
        s.route("GET", "v2/bookings/{id}", true, r -> {
            for (JsonObject b : st.bookings) if (num(b, "bookingInfoId") == r.pi(0) && num(b, "userId") == r.user()) return appointment(b);
            throw new HttpError(404, "ERROR_BOOKING_NOT_FOUND");
        });
    }

    // ---- shop ----

    private static JsonObject seedProduct(State st, int id) {
        for (JsonObject p : objects(arr(st.seed, "products"))) if (num(p, "id") == id) return p;
        throw new HttpError(404, "ERROR_PRODUCT_NOT_FOUND");
    }

    /** ProductModel as the viewer sees it. */
    static JsonObject product(State st, int id, int viewer) {
        JsonObject p = seedProduct(st, id), o = p.deepCopy();
        o.remove("categoryId");
        for (JsonObject c : objects(arr(st.seed, "shopCategories"))) if (num(c, "id") == num(p, "categoryId")) o.add("categoryName", c.get("name"));
        o.addProperty("isWished", st.wishes.stream().anyMatch(w -> num(w, "userId") == viewer && num(w, "productId") == id));
        return o;
    }

    private JsonObject wish(int userId, int productId) {
        return st.wishes.stream().filter(w -> num(w, "userId") == userId && num(w, "productId") == productId).findFirst().orElse(null);
    }

    /** CouponModel for a code of the given target (shop or booking), limited to the ids the app sent. */
    private JsonObject coupon(String target, Req r) {
        JsonObject c = findCoupon(target, r.query.getOrDefault("couponCode", ""));
        if (c == null) throw new HttpError(400, "ERROR_COUPON_CODE_IS_INVALID");
        JsonObject o = c.deepCopy();
        JsonArray asked = r.json().isJsonArray() ? r.json().getAsJsonArray() : new JsonArray(), ids = new JsonArray();
        for (JsonElement id : asked) if (State.contains(arr(c, "applicantIds"), id.getAsInt())) ids.add(id);
        o.add("applicantIds", ids);
        o.remove("target");
        o.remove("couponCode");
        return o;
    }

    private JsonObject findCoupon(String target, String code) {
        for (JsonObject c : objects(arr(st.seed, "coupons")))
            if (str(c, "target").equals(target) && str(c, "couponCode").equalsIgnoreCase(code)) return c;
        return null;
    }

    private static double price(JsonArray prices, int currencyId) {
        for (JsonObject p : objects(prices)) if (num(p, "currencyId") == currencyId) return p.get("value").getAsDouble();
        return (prices.size() == 0) ? 0 : prices.get(0).getAsJsonObject().get("value").getAsDouble();
    }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }

    private int currency(Req r) {
        if (r.userId == null) return 1;
        JsonObject set = st.user(r.userId).getAsJsonObject("accountSettings");
        return set == null ? 1 : (int) num(set, "currencyId");
    }

    private JsonObject currencyModel(int id) {
        for (JsonObject c : objects(arr(obj(st.seed, "appConfig"), "availableCurrencies"))) if (num(c, "id") == id) return c;
        return arr(obj(st.seed, "appConfig"), "availableCurrencies").get(0).getAsJsonObject();
    }

    /**
     * Stores the order (PurchaseModel) with prices computed as the app's cart does (discounted unit plus paid
     * components, times the amount), takes the units from the stock, and sends card payments to the payment page.
     */
    private JsonObject purchase(Req r) {
        JsonObject b = r.obj();
        JsonArray lines = g(b, "orderProducts") == null ? new JsonArray() : g(b, "orderProducts").getAsJsonArray();
        if ((lines.size() == 0)) throw new HttpError(400, "ERROR_CART_IS_EMPTY");
        int cur = currency(r);
        int id = st.newId();
        JsonObject coupon = findCoupon("shop", gs(b, "couponCode"));
        JsonArray products = new JsonArray();
        double total = 0, discount = 0;
        for (JsonObject line : objects(lines)) {
            int productId = gi(line, "productId"), amount = gi(line, "amount");
            JsonObject p = seedProduct(st, productId), stock = p;
            double unit = price(arr(p, "prices"), cur), off = p.get("isDiscount").getAsBoolean() ? num(p, "discount") : 0;
            for (JsonObject d : objects(arr(p, "dimensions")))
                if (gi(line, "dimensionId") != null && num(d, "id") == gi(line, "dimensionId")) {
                    unit = price(arr(d, "prices"), cur);
                    off = d.get("isDiscount").getAsBoolean() ? num(d, "discount") : 0;
                    stock = d;
                }
            stock.addProperty("quantity", Math.max(0, num(stock, "quantity") - amount));
            double withDiscount = unit * (100 - off) / 100, comps = 0;
            JsonArray compLines = new JsonArray();
            for (JsonObject pc : objects(g(line, "components") != null && g(line, "components").isJsonArray() ? g(line, "components").getAsJsonArray() : new JsonArray()))
                for (JsonObject c : objects(arr(p, "components")))
                    if (num(c, "productId") == gi(pc, "productId")) {
                        int free = gi(pc, "freeAmount"), paid = gi(pc, "paidAmount");
                        double cp = price(arr(c, "prices"), cur);
                        comps += cp * paid;
                        compLines.add(purchaseLine(c.get("productName"), str(c, "imageName"), free + paid, cp, free + paid == 0 ? 0 : cp * paid / (free + paid), currencyModel(cur), new JsonArray()));
                    }
            if (coupon != null && State.contains(arr(coupon, "applicantIds"), productId) && coupon.has("percentDiscountAmount"))
                discount += withDiscount * amount * num(coupon, "percentDiscountAmount") / 100;
            total += (withDiscount + comps) * amount;
            products.add(purchaseLine(p.get("name"), (arr(p, "files").size() == 0) ? "" : str(arr(p, "files").get(0).getAsJsonObject(), "imageName"),
                    amount, unit + comps, withDiscount + comps, currencyModel(cur), compLines));
        }
        JsonObject delivery = g(b, "delivery") != null && g(b, "delivery").isJsonObject() ? g(b, "delivery").getAsJsonObject() : null;
        double shipment = 0;
        if (delivery != null && gs(delivery, "deliveryType").equals("0") && !(coupon != null && str(coupon, "type").equals(FREE_SHIPPING)))
            for (JsonObject dp : objects(arr(obj(st.seed, "appConfig"), "deliveryProviders")))
                if (num(dp, "id") == (gi(delivery, "shipmentProviderId") == null ? -1 : gi(delivery, "shipmentProviderId"))
                        && !(dp.get("isMinimumPriceEnabled").getAsBoolean() && total >= price(arr(dp, "minPricesForFreeShipping"), cur)))
                    shipment = price(arr(dp, "shippingPrices"), cur);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", r.viewer());
        order.addProperty("orderedDate", System.currentTimeMillis());
        order.addProperty("status", 0);
        order.addProperty("price", round(total - discount + shipment));
        order.addProperty("shipmentPrice", round(shipment));
        order.addProperty("discount", round(discount));
        order.add("currency", currencyModel(cur));
        order.add("products", products);
        st.purchases.add(order);
        return paymentResponse(gi(b, "paymentType") == null || gi(b, "paymentType") == 0, gi(b, "paymentProvider"), "shop/" + id);
    }

    /** PurchaseAppProduct. */
    private static JsonObject purchaseLine(JsonElement name, String imageName, int amount, double price, double priceWithDiscount, JsonObject currency, JsonArray components) {
        JsonObject o = new JsonObject();
        o.add("name", name);
        o.addProperty("imageName", imageName);
        o.addProperty("amount", amount);
        o.addProperty("price", round(price));
        o.addProperty("priceWithDiscount", round(priceWithDiscount));
        o.add("currency", currency);
        o.add("productComponents", components);
        return o;
    }

    /** PurchaseModel: the stored order without its owner. */
    private static JsonObject purchaseOut(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("userId");
        return o;
    }

    /**
     * PurchaseResponse: a card payment goes through the payment page (redirectUrl) of the provider the app picked
     * (PaymentProviderType value; the first configured one when it picked none), cash completes at once.
     */
    private JsonObject paymentResponse(boolean card, Integer provider, String what) {
        JsonObject o = new JsonObject();
        JsonArray providers = arr(obj(obj(st.seed, "appConfig"), "appSettings"), "paymentProviders");
        String type = provider != null && provider > 0 ? provider.toString() : providers.size() == 0 ? "0" : str(providers.get(0).getAsJsonObject(), "type");
        o.addProperty("paymentProviderType", card ? type : "0");
        o.addProperty("redirectUrl", card ? st.url + "payment/" + what : "");
        o.add("parameters", new JsonObject());
        return o;
    }

    private JsonObject ownPurchase(Integer id, int userId) {
        for (JsonObject p : st.purchases) if (id != null && num(p, "id") == id && num(p, "userId") == userId) return p;
        throw new HttpError(404, "ERROR_PURCHASE_NOT_FOUND");
    }

    // ---- booking: free time is the seed's freeSlots of each staff member less the booked services ----

    private JsonObject service(int id) {
        for (JsonObject x : objects(arr(st.seed, "services"))) if (num(x, "id") == id) return x;
        throw new HttpError(404, "ERROR_SERVICE_NOT_FOUND");
    }

    private JsonObject serviceOut(JsonObject svc) {
        JsonObject o = svc.deepCopy();
        o.remove("staffIds");
        o.remove("categoryId");
        return o;
    }

    private List<JsonObject> staffOf(JsonObject svc) {
        return objects(arr(st.seed, "staff")).stream().filter(p -> State.contains(arr(svc, "staffIds"), (int) num(p, "id"))).toList();
    }

    private static long from(Req r) {
        JsonElement e = g(r.obj(), "startDate");
        return Math.max(System.currentTimeMillis(), e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : 0);
    }

    private static long until(Req r) {
        JsonElement e = g(r.obj(), "endDate");
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.MAX_VALUE;
    }

    private static List<Integer> extras(Req r) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = g(r.obj(), "additionalServices");
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> ids.add(x.isJsonObject() ? gi(x.getAsJsonObject(), "id") : x.getAsInt()));
        return ids;
    }

    /** Free intervals [start, end] of one staff member. */
    private List<long[]> free(int staffId) {
        List<long[]> free = new ArrayList<>();
        for (JsonObject slot : objects(arr(st.seed, "freeSlots"))) if (num(slot, "staffId") == staffId) free.add(new long[]{num(slot, "startTime"), num(slot, "endTime")});
        for (JsonObject b : st.bookings) {
            if (!str(b, "status").equals(BOOKED)) continue;
            for (JsonObject bs : objects(arr(b, "services"))) {
                if (num(bs, "staffId") != staffId) continue;
                long s = num(bs, "startDate"), e = num(bs, "endDate");
                List<long[]> next = new ArrayList<>();
                for (long[] f : free) {
                    if (e <= f[0] || s >= f[1]) { next.add(f); continue; }
                    if (s > f[0]) next.add(new long[]{f[0], s});
                    if (e < f[1]) next.add(new long[]{e, f[1]});
                }
                free = next;
            }
        }
        return free;
    }

    private boolean isFree(int staffId, long start, long end) {
        return free(staffId).stream().anyMatch(f -> f[0] <= start && end <= f[1]);
    }

    /** DefaultCalendar sessions: free periods long enough for the service, from the staff who do it. */
    private List<JsonObject> sessions(JsonObject svc, long from, long until) {
        List<JsonObject> out = new ArrayList<>();
        long duration = num(svc, "duration") * MIN;
        for (JsonObject staff : staffOf(svc))
            for (long[] f : free((int) num(staff, "id"))) {
                long s = Math.max(f[0], from), e = Math.min(f[1], until);
                if (e - s < duration) continue;
                JsonObject o = new JsonObject();
                o.add("staff", staff);
                o.add("service", serviceOut(svc));
                o.addProperty("startTime", s);
                o.addProperty("endTime", e);
                out.add(o);
            }
        out.sort(Comparator.comparing(o -> num(o, "startTime")));
        return out;
    }

    /** SuggestedCalendar combinations: a start for the service followed directly by each additional one. */
    private List<JsonObject> combinations(JsonObject svc, List<Integer> extras, long from, long until) {
        long step = Math.max(1, num(obj(obj(st.seed, "appConfig"), "bookingConfig"), "bookingInterval")) * MIN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject session : sessions(svc, from, until))
            for (long t = num(session, "startTime"); t + num(svc, "duration") * MIN <= num(session, "endTime"); t += step) {
                long at = t + num(svc, "duration") * MIN;
                JsonArray chain = new JsonArray();
                for (int extraId : extras) {
                    JsonObject extra = service(extraId);
                    long end = at + num(extra, "duration") * MIN;
                    long a = at;
                    JsonObject staff = staffOf(extra).stream().filter(p -> isFree((int) num(p, "id"), a, end)).findFirst().orElse(null);
                    if (staff == null) break;
                    JsonObject c = new JsonObject();
                    c.add("staff", staff);
                    c.add("service", serviceOut(extra));
                    c.addProperty("startTime", at);
                    c.add("combinations", new JsonArray());
                    chain.add(c);
                    at = end;
                }
                if (chain.size() < extras.size()) continue;
                JsonObject c = new JsonObject();
                c.add("staff", session.get("staff"));
                c.add("service", session.get("service"));
                c.addProperty("startTime", t);
                c.add("combinations", chain);
                out.add(c);
            }
        return out;
    }

    /** Takes the time of each requested service from its staff member's free time, or refuses the whole booking. */
    private JsonObject book(Req r) {
        JsonObject b = r.obj();
        JsonArray wanted = g(b, "services") == null ? new JsonArray() : g(b, "services").getAsJsonArray(), taken = new JsonArray();
        if ((wanted.size() == 0)) throw new HttpError(400, "ERROR_NO_SERVICES");
        int id = st.newId();
        JsonObject booking = new JsonObject();
        booking.add("services", taken);
        for (JsonObject w : objects(wanted)) {
            JsonObject svc = service(gi(w, "serviceId"));
            long start = g(w, "time").getAsLong(), end = start + num(svc, "duration") * MIN;
            Integer staffId = gi(w, "staffId");
            JsonObject staff = staffOf(svc).stream().filter(p -> (staffId == null || num(p, "id") == staffId) && isFree((int) num(p, "id"), start, end)).findFirst().orElse(null);
            if (staff == null) throw new HttpError(400, "ERROR_TIME_IS_NOT_AVAILABLE");
            JsonObject t = new JsonObject();
            t.addProperty("serviceId", num(svc, "id"));
            t.addProperty("staffId", num(staff, "id"));
            t.addProperty("startDate", start);
            t.addProperty("endDate", end);
            taken.add(t);
            booking.addProperty("status", BOOKED);
        }
        booking.addProperty("bookingInfoId", id);
        booking.addProperty("bookingId", st.newId());
        booking.addProperty("userId", r.user());
        booking.addProperty("bookingDate", num(taken.get(0).getAsJsonObject(), "startDate"));
        booking.addProperty("comment", gs(b, "comment"));
        booking.addProperty("coupon", gs(b, "coupon"));
        st.bookings.add(booking);
        JsonObject info = g(b, "info") != null && g(b, "info").isJsonObject() ? g(b, "info").getAsJsonObject() : new JsonObject();
        booking.add("info", info);
        String payment = gs(info, "paymentType"); // PaymentType: "0" credit card, "1" cash
        JsonObject out = new JsonObject();
        out.add("bookingConfirmInfo", appointment(booking));
        out.add("purchaseResponse", paymentResponse(payment.equals("0"), gi(info, "paymentProvider"), "booking/" + id));
        return out;
    }

    /** AppointmentModel of a stored booking. */
    private JsonObject appointment(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"bookingInfoId", "bookingId", "bookingDate"}) o.add(k, b.get(k));
        long now = System.currentTimeMillis(), first = num(b, "bookingDate");
        long last = objects(arr(b, "services")).stream().mapToLong(t -> num(t, "endDate")).max().orElse(first);
        String status = str(b, "status").equals(BOOKED) && last < now ? COMPLETED : str(b, "status");
        o.addProperty("status", status);
        long cancelBefore = num(obj(obj(st.seed, "appConfig"), "appSettings"), "bookingCancellationTimeMs");
        o.addProperty("isAbleToCancel", status.equals(BOOKED) && first - now > cancelBefore);
        JsonArray services = new JsonArray(), staffs = new JsonArray();
        for (JsonObject t : objects(arr(b, "services"))) {
            JsonObject svc = service((int) num(t, "serviceId")), s = new JsonObject(), price = new JsonObject();
            s.add("name", svc.get("title"));
            s.add("duration", svc.get("duration"));
            s.add("startDate", t.get("startDate"));
            s.add("endDate", t.get("endDate"));
            price.addProperty("value", price(arr(svc, "prices"), 1));
            price.add("currency", currencyModel(1));
            s.add("price", price);
            services.add(s);
            for (JsonObject p : staffOf(svc)) if (num(p, "id") == num(t, "staffId")) {
                JsonObject sf = new JsonObject();
                sf.add("name", p.get("name"));
                sf.add("imageName", p.get("image"));
                sf.add("comment", b.get("comment"));
                staffs.add(sf);
            }
        }
        o.add("appointmentServices", services);
        o.add("appointmentStaffs", staffs);
        return o;
    }
}
