/*
 * TradingServer: a stand-in for the METrade trading back end, its price push server and its news
 * feed, for development and tests. JDK only; every answer is computed from in-memory state seeded
 * from the tables below and from the request. Prices are integer cents throughout.
 *
 *   java stubs/TradingServer.java [soapPort]      (default 8080; all on 127.0.0.1)
 *
 * - SOAP over HTTP on soapPort, any path: one string result per command.
 * - Test control on soapPort: GET /control/live?Y (or ?N), /control/invites,
 *   /control/holding?user=U&stock=S, /control/orders?user=U, /control/drop (closes the push
 *   connections at the next tick).
 * - RSS 2.0 at /rss/newsonline_uk_edition/business/rss.xml and /rss/markets.xml, logo at
 *   /rss/logo.png, on soapPort and also on port 80 when it can be bound.
 * - Push on port 4443: "CODE|CODE|...;" in; "CODE|bidVol|bid|offer|offerVol|last;" out, a snapshot
 *   at once and then every second ("N" = unchanged). Prices walk only while a push client watches
 *   a share, so runs without push see fixed prices.
 * Clients resolve push.example and the default news host with -Djdk.net.hosts.file=stubs/hosts.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TradingServer {

    // ---- Seed tables -------------------------------------------------------------------------

    /** code, name, sector, last, previous close, bid volume, offer volume, days of price history */
    static final String[][] SHARE_TABLE = {
        {"AGL", "Anglo American",    "Mining",   "31250", "30900", "1200",  "800",   "262"},
        {"BIL", "BHP Billiton",      "Mining",   "25480", "25720", "2500",  "1900",  "262"},
        {"KIO", "Kumba Iron Ore",    "Mining",   "42000", "42000", "300",   "450",   "0"},
        {"SBK", "Standard Bank",     "Banks",    "9875",  "9790",  "5200",  "4100",  "262"},
        {"FSR", "FirstRand",         "Banks",    "2950",  "2985",  "15000", "12000", "262"},
        {"SHP", "Shoprite Holdings", "Retail",   "11840", "11700", "900",   "1300",  "262"},
        {"MTN", "MTN Group",         "Telecoms", "14620", "14810", "3100",  "2700",  "262"},
    };
    /** user, password, trial ended (Y/N), broadcast message shown at sign-in ("" for none) */
    static final String[][] USER_TABLE = {
        {"demo",    "demo123",    "N", ""},
        {"newbie",  "newbie123",  "N", "Welcome to METrade. The market closes early on Friday."},
        {"expired", "expired123", "Y", ""},
    };
    /** user, account code, label, cash in cents, holdings "CODE:qty:costCents ..." */
    static final String[][] ACCOUNT_TABLE = {
        {"demo",    "ACC1001", "Main Trading", "2500000", "AGL:100:29800 SBK:500:9120 MTN:200:15100"},
        {"demo",    "ACC1002", "Retirement",   "800000",  "FSR:1000:2700 SHP:150:12000"},
        {"newbie",  "ACC2001", "Starter",      "100000",  ""},
        {"expired", "ACC3001", "Trial",        "50000",   "AGL:10:30000"},
    };
    /** user, watchlist name, share codes (codes WL1, WL2, ... are given in table order) */
    static final String[][] WATCHLIST_TABLE = {
        {"demo", "Miners", "AGL BIL KIO"}, {"demo", "Banks", "SBK FSR"},
        {"newbie", "My List", ""}, {"expired", "Old", "AGL"},
    };
    /** user, share, alert price in cents (ids 1, 2, ... in table order) */
    static final String[][] ALERT_TABLE = {{"demo", "SBK", "10000"}};
    /** account, share, side, volume, limit price in cents (codes ORD1001, ... in table order) */
    static final String[][] ORDER_TABLE = {{"ACC1001", "BIL", "Buy", "50", "25000"}};

    static final String VERSION = "2.0";
    static final String FEED_PATH = "/rss/newsonline_uk_edition/business/rss.xml";
    static final String MARKETS_FEED_PATH = "/rss/markets.xml";
    static final int PUSH_PORT = 4443;

    // ---- State -------------------------------------------------------------------------------

    static final class Share {
        String code, name, sector;
        long last, prev, bid, offer, bidVol, offerVol, high, low;
        List<LocalDate> days = new ArrayList<>();
        List<long[]> points = new ArrayList<>(); // price, high, low per day
    }
    static final class Account {
        String code, label; long cash;
        Map<String, long[]> holdings = new LinkedHashMap<>(); // code -> {qty, cost}
    }
    static final class Watchlist { String code, name; List<String> shares = new ArrayList<>(); }
    static final class Alert { int id; String share; long price; }
    static final class Order {
        String code, user, account, share, side, type, status = "Pending"; long volume, price;
    }
    static final class User {
        String name, password, message; boolean expired;
        List<Account> accounts = new ArrayList<>();
        List<Watchlist> watchlists = new ArrayList<>();
        List<Alert> alerts = new ArrayList<>();
    }

    static final Map<String, Share> SHARES = new LinkedHashMap<>();
    static final Map<String, User> USERS = new LinkedHashMap<>();
    static final List<Order> ORDERS = new ArrayList<>();
    static final List<String> INVITES = new ArrayList<>();
    static final Random WALK = new Random(20240601L);
    static boolean live = false;
    static int watchlistSeq = 0, alertSeq = 0, orderSeq = 1000, watchers = 0;
    static volatile long tickCount = 0;
    static volatile int drops = 0;
    static byte[] logoPng;

    static void seed() {
        for (String[] r : SHARE_TABLE) {
            Share s = new Share();
            s.code = r[0]; s.name = r[1]; s.sector = r[2];
            s.last = Long.parseLong(r[3]); s.prev = Long.parseLong(r[4]);
            s.bidVol = Long.parseLong(r[5]); s.offerVol = Long.parseLong(r[6]);
            s.high = Math.max(s.last, s.prev); s.low = Math.min(s.last, s.prev);
            quoteFromLast(s);
            // Daily history over weekdays, walked backwards from the previous close.
            Random rnd = new Random(s.code.hashCode() * 7919L);
            LocalDate d = LocalDate.now().minusDays(1);
            for (int i = 0, n = Integer.parseInt(r[7]), p = (int) s.prev; i < n; i++, d = d.minusDays(1)) {
                while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.minusDays(1);
                int range = p / 60 + 1;
                s.days.add(0, d);
                s.points.add(0, new long[] {p, p + rnd.nextInt(range), Math.max(1, p - rnd.nextInt(range))});
                p = (int) Math.max(100, Math.round(p * (1 + rnd.nextGaussian() * 0.015)));
            }
            SHARES.put(s.code, s);
        }
        for (String[] r : USER_TABLE) {
            User u = new User();
            u.name = r[0]; u.password = r[1]; u.expired = r[2].equals("Y");
            u.message = r[3].isEmpty() ? null : r[3];
            USERS.put(u.name, u);
        }
        for (String[] r : ACCOUNT_TABLE) {
            Account a = new Account();
            a.code = r[1]; a.label = r[2]; a.cash = Long.parseLong(r[3]);
            for (String h : words(r[4])) {
                String[] f = h.split(":");
                a.holdings.put(f[0], new long[] {Long.parseLong(f[1]), Long.parseLong(f[2])});
            }
            USERS.get(r[0]).accounts.add(a);
        }
        for (String[] r : WATCHLIST_TABLE) {
            Watchlist w = new Watchlist();
            w.code = "WL" + (++watchlistSeq); w.name = r[1]; w.shares.addAll(words(r[2]));
            USERS.get(r[0]).watchlists.add(w);
        }
        for (String[] r : ALERT_TABLE) {
            Alert a = new Alert();
            a.id = ++alertSeq; a.share = r[1]; a.price = Long.parseLong(r[2]);
            USERS.get(r[0]).alerts.add(a);
        }
        for (String[] r : ORDER_TABLE) {
            Order o = new Order();
            o.code = "ORD" + (++orderSeq); o.account = r[0]; o.share = r[1]; o.side = r[2];
            o.volume = Long.parseLong(r[3]); o.price = Long.parseLong(r[4]); o.type = "Limit";
            for (User u : USERS.values()) for (Account a : u.accounts) if (a.code.equals(r[0])) o.user = u.name;
            ORDERS.add(o);
        }
    }

    static List<String> words(String s) {
        return s.isEmpty() ? new ArrayList<>() : Arrays.asList(s.split(" "));
    }

    static void quoteFromLast(Share s) {
        long spread = Math.max(1, s.last / 500);
        s.bid = s.last - spread;
        s.offer = s.last + spread;
    }

    /** One step of the seeded price walk for every share; run each second while push clients watch. */
    static synchronized void walk() {
        for (Share s : SHARES.values()) {
            long step = (WALK.nextInt(2) + 1) * Math.max(1, s.last / 1000);
            boolean up = s.last < s.prev * 92 / 100 || (s.last <= s.prev * 108 / 100 && WALK.nextBoolean());
            s.last = Math.max(10, s.last + (up ? step : -step));
            quoteFromLast(s);
            if (WALK.nextInt(3) == 0) s.bidVol = Math.max(100, s.bidVol + (WALK.nextInt(21) - 10) * 10);
            if (WALK.nextInt(3) == 0) s.offerVol = Math.max(100, s.offerVol + (WALK.nextInt(21) - 10) * 10);
            s.high = Math.max(s.high, s.last);
            s.low = Math.min(s.low, s.last);
        }
    }

    static synchronized long[] quote(Share s) {
        return new long[] {s.bidVol, s.bid, s.offer, s.offerVol, s.last};
    }

    // ---- Small helpers -----------------------------------------------------------------------

    static String v(Map<String, List<String>> p, String name) {
        List<String> l = p.get(name);
        return l == null || l.isEmpty() ? "" : l.get(0);
    }

    /** A whole number of 0 or more, or -1 when the text is not one. */
    static long num(String s) {
        if (s.isEmpty() || s.length() > 15) return -1;
        for (char c : s.toCharArray()) if (c < '0' || c > '9') return -1;
        return Long.parseLong(s);
    }

    static Share share(String code) { return SHARES.get(code.trim().toUpperCase()); }

    /** The user's account with this code; the first account when the code is empty. */
    static Account account(User u, String code) {
        if (code.isEmpty()) return u.accounts.isEmpty() ? null : u.accounts.get(0);
        for (Account a : u.accounts) if (a.code.equals(code)) return a;
        return null;
    }

    static Watchlist watchlist(User u, String code) {
        for (Watchlist w : u.watchlists) if (w.code.equals(code)) return w;
        return null;
    }

    /** Two-decimal text of a value in hundredths, e.g. 5500 gives "55.00". */
    static String dec2(long v) {
        String s = Long.toString(Math.abs(v));
        while (s.length() < 3) s = "0" + s;
        return (v < 0 ? "-" : "") + s.substring(0, s.length() - 2) + "." + s.substring(s.length() - 2);
    }

    static String rands(long cents) { return "R " + dec2(cents); }

    /** Percentage change of now against base, computed as the client does, e.g. "1.13%". */
    static String pct(long now, long base) {
        return base <= 0 ? "0.00%" : dec2((now - base) * 10000 / base) + "%";
    }

    static <T> String join(List<T> l, java.util.function.Function<T, String> f) {
        return l.stream().map(f).collect(Collectors.joining("|"));
    }

    static String cells(Object... c) {
        return Stream.of(c).map(String::valueOf).collect(Collectors.joining("|"));
    }

    /** The client's TABLE format: body rows, optional header row, optional label|value section. */
    static String table(List<String> rows, String header, List<String> second, String title) {
        String t = String.join("&", rows);
        if (header != null) t += "*" + header;
        if (second != null) t += "*" + String.join("&", second);
        return title == null ? t : t + "@#@" + title;
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- SOAP commands -----------------------------------------------------------------------

    static final Set<String> COMMANDS = Set.of(("VALIDATELOGIN GETALERTSANDVERSION LIVESTATUS RETURNACCOUNTS"
        + " PORTFOLIOLIVEANA RETURNWATCHLISTS RETURNWATCHLISTDETAIL ADDWATCHLIST DELETEWATCHLIST DELETEFROMWATCHLIST"
        + " ADDTOWATCHLIST SHARESEARCH BIDSOFFERS GETMARKETDATALIST GETMARKETDATA GETGRAPHDATA PENDINGORDERS"
        + " CANCELORDER GETORDERCOST PLACETRADE RETURNSTOCKQTY UPDATEPORTFOLIO ADDSHAREALERT EDITSHAREALERT"
        + " RETURNSHAREALERTS INVITEAFRIEND").split(" "));

    static synchronized String answer(String cmd, Map<String, List<String>> p) {
        if (!COMMANDS.contains(cmd)) return "Unknown command: " + cmd;
        User u = USERS.get(v(p, "USERNAME"));
        boolean valid = u != null && u.password.equals(v(p, "PASSWORD"));
        if (cmd.equals("LIVESTATUS")) return live ? "Y" : "N";
        if (cmd.equals("GETALERTSANDVERSION"))
            return (valid && !u.expired && u.message != null ? u.message : "NO MESSAGE") + "|" + VERSION;
        if (!valid) return "Invalid user name or password";
        if (u.expired) return "Trial Expired";
        switch (cmd) {
            case "VALIDATELOGIN": return "true";
            case "RETURNACCOUNTS": // codes & labels
                return join(u.accounts, a -> a.code) + "&" + join(u.accounts, a -> a.label);
            case "PORTFOLIOLIVEANA": return portfolio(u, v(p, "ACCOUNT_NUMBER"));
            case "RETURNWATCHLISTS": // names & codes
                return join(u.watchlists, w -> w.name) + "&" + join(u.watchlists, w -> w.code);
            case "RETURNWATCHLISTDETAIL": return watchlistDetail(u, v(p, "WATCHLIST"));
            case "ADDWATCHLIST": return addWatchlist(u, v(p, "WATCHLIST"));
            case "DELETEWATCHLIST": {
                Watchlist w = watchlist(u, v(p, "WATCHLISTCODE"));
                if (w == null) return "Watchlist " + v(p, "WATCHLISTCODE") + " not found";
                if (u.watchlists.size() == 1) return "You cannot delete your only watchlist";
                u.watchlists.remove(w);
                return "Watchlist " + w.name + " deleted";
            }
            case "DELETEFROMWATCHLIST":
            case "ADDTOWATCHLIST": return changeWatchlist(u, cmd.startsWith("ADD"), v(p, "WATCHLIST"), v(p, "STOCKCODE"));
            case "SHARESEARCH": return search(v(p, "SHARECODE"));
            case "BIDSOFFERS": return bidsOffers(v(p, "SHARECODE"));
            case "GETMARKETDATALIST": return marketList();
            case "GETMARKETDATA": return marketData(v(p, "ID"), v(p, "PARAMS"));
            case "GETGRAPHDATA": return graph(v(p, "StockCode"), v(p, "FirstDate"), v(p, "LastDate"));
            case "PENDINGORDERS": return pendingOrders(u, v(p, "ACCOUNT_NUMBER"));
            case "CANCELORDER": return cancelOrder(u, v(p, "PERSONALEXPOSURE"), v(p, "STOPTYPE"));
            case "GETORDERCOST":
            case "PLACETRADE": return order(u, p, cmd.equals("PLACETRADE"));
            case "RETURNSTOCKQTY": {
                Account a = account(u, v(p, "ACCOUNT_NUMBER"));
                if (a == null) return "Unknown account " + v(p, "ACCOUNT_NUMBER");
                return held(a, v(p, "STOCK"));
            }
            case "UPDATEPORTFOLIO": return updatePortfolio(u, p);
            case "ADDSHAREALERT":
            case "EDITSHAREALERT": return alert(u, cmd.startsWith("ADD") ? "ADD" : v(p, "ACTION").toUpperCase(), p);
            case "RETURNSHAREALERTS": return alertList(u);
            default: return invite(v(p, "NAMETOINVITE"), v(p, "EMAIL"), v(p, "CELL"));
        }
    }

    /** Quantity of a share held in the account, or its cash in cents for CASH. */
    static String held(Account a, String code) {
        code = code.trim().toUpperCase();
        if (code.equals("CASH")) return Long.toString(a.cash);
        if (share(code) == null) return "Unknown share " + code;
        long[] h = a.holdings.get(code);
        return h == null ? "0" : Long.toString(h[0]);
    }

    static String portfolio(User u, String accountCode) {
        Account a = account(u, accountCode);
        if (a == null) return "Unknown account " + accountCode;
        List<String> rows = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, long[]> e : a.holdings.entrySet()) {
            Share s = SHARES.get(e.getKey());
            long qty = e.getValue()[0], cost = e.getValue()[1];
            total += s.last * qty;
            rows.add(cells(s.code + "^Share", qty, dec2(s.last * qty), pct(s.last, cost), s.last, cost));
        }
        // Cash is a row too (price and cost 1c), so it can be updated from the share menu.
        rows.add(cells("CASH^Share", a.cash, dec2(a.cash), "0.00%", 1, 1));
        List<String> summary = Arrays.asList(cells("Account", a.code + " " + a.label),
            cells("Shares", rands(total)), cells("Cash", rands(a.cash)), cells("Total", rands(total + a.cash)));
        return table(rows, "Code|Qty|Value(R)|Change_|Price(c)|Cost(c)", summary, null);
    }

    static String watchlistDetail(User u, String code) {
        Watchlist w = watchlist(u, code);
        if (w == null) return "Watchlist " + code + " not found";
        if (w.shares.isEmpty()) return "Watchlist " + w.name + " is empty";
        List<String> rows = new ArrayList<>();
        for (String c : w.shares) {
            Share s = SHARES.get(c);
            rows.add(cells(c + "^Share", s.last, s.prev, pct(s.last, s.prev)));
        }
        return table(rows, "Code|Last(c)|Prev(c)|Change_", null, null);
    }

    static String addWatchlist(User u, String name) {
        if (name.isEmpty()) return "Please give the new watchlist a name";
        if (name.matches(".*[|&*^,@].*")) return "A watchlist name may not contain | & * ^ , or @";
        for (Watchlist w : u.watchlists) if (w.name.equalsIgnoreCase(name)) return "You already have a watchlist named " + name;
        Watchlist w = new Watchlist();
        w.code = "WL" + (++watchlistSeq); w.name = name;
        u.watchlists.add(w);
        return "Watchlist " + name + " created";
    }

    static String changeWatchlist(User u, boolean add, String code, String stock) {
        Watchlist w = watchlist(u, code);
        if (w == null) return "Watchlist " + code + " not found";
        Share s = share(stock);
        String c = s == null ? stock.trim() : s.code;
        if (add) {
            if (s == null) return "Unknown share " + c;
            if (w.shares.contains(c)) return c + " is already on watchlist " + w.name;
            w.shares.add(c);
            return c + " added to watchlist " + w.name;
        }
        if (!w.shares.remove(c)) return c + " is not on watchlist " + w.name;
        return c + " removed from watchlist " + w.name;
    }

    /** A table of shares with links, or the given text when there are none. */
    static String shareTable(List<Share> shares, String none) {
        List<String> rows = new ArrayList<>();
        for (Share s : shares) rows.add(cells(s.code + "^Share", s.name, s.last, pct(s.last, s.prev)));
        return rows.isEmpty() ? none : table(rows, "Code|Name|Last(c)|Change_", null, null);
    }

    static String search(String text) {
        String q = text.trim().toUpperCase();
        List<Share> found = new ArrayList<>(SHARES.values());
        found.removeIf(s -> !s.code.startsWith(q));
        return shareTable(found, "No shares match " + q);
    }

    static String bidsOffers(String code) {
        Share s = share(code);
        String header = "Bid Vol|Bid(c)|Offer(c)|Offer Vol";
        if (s == null)
            return table(List.of("0|0|0|0"), header, List.of("Share|not found", "Last Trade(c)|0"), "No such share: " + code.trim());
        List<String> depth = new ArrayList<>();
        long tickSize = Math.max(1, s.last / 500);
        for (int k = 0; k < 3; k++)
            depth.add(cells(s.bidVol + k * s.bidVol / 2, s.bid - k * tickSize, s.offer + k * tickSize, s.offerVol + k * s.offerVol / 3));
        List<String> info = Arrays.asList(cells("Name", s.name), cells("Last Trade(c)", s.last),
            cells("Prev Close(c)", s.prev), cells("Change", pct(s.last, s.prev)),
            cells("Day High(c)", s.high), cells("Day Low(c)", s.low), cells("Sector", s.sector));
        return table(depth, header, info, s.code + " - " + s.name);
    }

    // Market data: id^label, then one param per "&" as label^type^default^options
    // (type 1 = text field, 2 = choice; options comma-separated, "" for a text field).
    static List<String> sectors() {
        List<String> l = new ArrayList<>();
        for (Share s : SHARES.values()) if (!l.contains(s.sector)) l.add(s.sector);
        return l;
    }

    static String marketList() {
        return "MOVERS^Top Movers"
            + "*SECTOR^Shares by Sector&Sector^2^All^All," + String.join(",", sectors())
            + "*CHEAP^Shares Under a Price&Max price (c)^1^20000^";
    }

    static String marketData(String id, String params) {
        String arg = params.equals("NO PARAMS") ? "" : params.split("\\|", -1)[0].trim();
        List<Share> list = new ArrayList<>(SHARES.values());
        switch (id) {
            case "MOVERS":
                list.sort((a, b) -> Long.compare((b.last - b.prev) * 10000 / b.prev, (a.last - a.prev) * 10000 / a.prev));
                return shareTable(list, "No shares");
            case "SECTOR":
                if (!arg.isEmpty() && !arg.equals("All")) list.removeIf(s -> !s.sector.equalsIgnoreCase(arg));
                return shareTable(list, "No shares in sector " + arg);
            case "CHEAP":
                long max = num(arg.isEmpty() ? "20000" : arg);
                if (max < 0) return "Please enter the maximum price as a whole number of cents";
                list.removeIf(s -> s.last > max);
                return shareTable(list, "No shares at or under " + max + "c");
            default: return "Unknown market data " + id;
        }
    }

    static String graph(String code, String first, String last) {
        Share s = share(code);
        LocalDate from, to;
        try {
            from = LocalDate.parse(first.trim(), DateTimeFormatter.BASIC_ISO_DATE);
            to = LocalDate.parse(last.trim(), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return "";
        }
        if (s == null || s.days.isEmpty()) return "";
        List<String> recs = new ArrayList<>();
        for (int i = 0; i <= s.days.size(); i++) { // the history, then today so far
            LocalDate d = i < s.days.size() ? s.days.get(i) : LocalDate.now();
            long[] pt = i < s.days.size() ? s.points.get(i) : new long[] {s.last, s.high, s.low};
            if (!d.isBefore(from) && !d.isAfter(to)) // noon UTC keeps the date in every time zone
                recs.add(cells(d.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), pt[0], pt[1], pt[2]));
        }
        return String.join("&", recs);
    }

    static String pendingOrders(User u, String accountCode) {
        Account a = account(u, accountCode);
        if (a == null) return "Unknown account " + accountCode;
        List<String> rows = new ArrayList<>();
        for (Order o : ORDERS)
            if (o.account.equals(a.code) && o.status.equals("Pending"))
                rows.add(cells(o.share + "^Order," + o.code + "," + o.type, o.side, o.volume,
                    o.type.equals("Market") ? "Market" : Long.toString(o.price), o.status));
        if (rows.isEmpty()) return "No pending orders for " + a.code;
        return table(rows, "Share|Side|Qty|Price(c)|Status", null, null);
    }

    static String cancelOrder(User u, String code, String type) {
        for (Order o : ORDERS) {
            if (!o.code.equals(code) || !o.user.equals(u.name)) continue;
            if (!o.status.equals("Pending")) return "Order " + code + " is not pending";
            if (!type.isEmpty() && !type.equalsIgnoreCase(o.type)) return "Order " + code + " is not a " + type + " order";
            o.status = "Cancelled";
            return "Order " + code + " (" + o.side + " " + o.volume + " " + o.share + ") cancelled";
        }
        return "Order " + code + " not found";
    }

    /** GETORDERCOST (a question for a Yes/No dialog) and PLACETRADE share the same checks. */
    static String order(User u, Map<String, List<String>> p, boolean place) {
        String problem = null, side = v(p, "BUY_SELL"), priceText = v(p, "PRICE");
        Account a = account(u, v(p, "ACCOUNT_NUMBER"));
        Share s = share(v(p, "STOCK"));
        boolean buy = side.equalsIgnoreCase("Buy");
        boolean market = v(p, "TRADE_TYPE").toLowerCase().contains("market") || priceText.equalsIgnoreCase("At Market");
        long volume = num(v(p, "VOLUME")), price = 0, value = 0, fee = 0;
        if (a == null) problem = "Unknown account " + v(p, "ACCOUNT_NUMBER");
        else if (s == null) problem = "Unknown share " + v(p, "STOCK");
        else if (!buy && !side.equalsIgnoreCase("Sell")) problem = "The side must be Buy or Sell";
        else if (volume <= 0) problem = "The quantity \"" + v(p, "VOLUME") + "\" is not a whole number of shares above 0";
        else {
            price = market ? (buy ? s.offer : s.bid) : num(priceText);
            if (price <= 0) problem = "The price \"" + priceText + "\" is not a whole number of cents above 0";
        }
        if (problem == null) {
            value = price * volume;
            fee = Math.max(100, value / 200);
            long[] held = a.holdings.get(s.code);
            if (buy && value + fee > a.cash)
                problem = "Not enough cash: the order needs " + rands(value + fee) + " and " + a.code + " has " + rands(a.cash);
            if (!buy && (held == null || held[0] < volume))
                problem = "Not enough shares: " + a.code + " holds " + (held == null ? 0 : held[0]) + " " + s.code;
        }
        if (!place) {
            if (problem != null) return "This order cannot be placed. " + problem + ". Send it anyway?";
            return side + " " + volume + " " + s.code + " at " + price + "c" + (market ? " (at market)" : "")
                + ": " + rands(value) + (buy ? " + fee " : " - fee ") + rands(fee) + " = "
                + rands(buy ? value + fee : value - fee) + ". Place this order?";
        }
        if (problem != null) return problem;
        Order o = new Order();
        o.code = "ORD" + (++orderSeq); o.user = u.name; o.account = a.code; o.share = s.code;
        o.side = buy ? "Buy" : "Sell"; o.volume = volume; o.price = price; o.type = market ? "Market" : "Limit";
        ORDERS.add(o);
        return "Trade Successfully placed";
    }

    static String updatePortfolio(User u, Map<String, List<String>> p) {
        Account a = account(u, v(p, "ACCOUNT_NUMBER"));
        String code = v(p, "STOCK").toUpperCase();
        long qty = num(v(p, "VOLUME")), cost = num(v(p, "PRICE"));
        if (a == null) return "Unknown account " + v(p, "ACCOUNT_NUMBER");
        if (qty < 0) return "The quantity must be a whole number, 0 or more";
        if (!code.equals("CASH") && share(code) == null) return "Unknown share " + code;
        if (!code.equals("CASH") && cost < 0) return "The cost price must be a whole number of cents";
        if (code.equals("CASH")) a.cash = qty;
        else if (qty == 0) a.holdings.remove(code);
        else a.holdings.put(code, new long[] {qty, cost});
        return "Portfolio Successfully Updated";
    }

    static String alert(User u, String action, Map<String, List<String>> p) {
        long price = num(v(p, "PRICE"));
        Alert found = null;
        if (!action.equals("ADD")) {
            for (Alert a : u.alerts) if (Integer.toString(a.id).equals(v(p, "ID"))) found = a;
            if (found == null) return "Alert " + v(p, "ID") + " not found";
        }
        switch (action) {
            case "ADD": {
                Share s = share(v(p, "SHARE"));
                if (s == null) return "Unknown share " + v(p, "SHARE");
                if (price <= 0) return "Please enter the alert price as a whole number of cents";
                Alert a = new Alert();
                a.id = ++alertSeq; a.share = s.code; a.price = price;
                u.alerts.add(a);
                return "Alert set for " + s.code + " at " + price + "c";
            }
            case "EDIT":
                if (price <= 0) return "Please enter the alert price as a whole number of cents";
                found.price = price;
                return "Alert for " + found.share + " changed to " + price + "c";
            case "DELETE":
                u.alerts.remove(found);
                return "Alert for " + found.share + " at " + found.price + "c deleted";
            default: return "Unknown alert action " + action;
        }
    }

    static String alertList(User u) {
        if (u.alerts.isEmpty()) return "You have no share alerts";
        List<String> rows = new ArrayList<>();
        for (Alert a : u.alerts)
            rows.add(cells(a.share + "^EditAlert," + a.share + "," + a.price + "," + a.id, a.price, SHARES.get(a.share).last));
        return table(rows, "Share|Alert(c)|Last(c)", null, null);
    }

    static String invite(String name, String email, String cell) {
        if (name.isEmpty()) return "Please enter your friend's name";
        if (!email.contains("@")) return "Please enter a valid e-mail address for " + name;
        INVITES.add(name + "|" + email + "|" + cell);
        return "Thank you. An invitation has been sent to " + name + " at " + email;
    }

    // ---- HTTP: SOAP, control, feeds ----------------------------------------------------------

    static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

    static String soap(byte[] body) {
        String envNs = SOAP11, methodNs = null, cmd = "Unknown", result;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            if (env.getNamespaceURI() != null) envNs = env.getNamespaceURI();
            Element method = firstChild(firstChild(env, "Body"), null);
            if (method == null) throw new IllegalArgumentException("no command in the request body");
            cmd = method.getLocalName();
            methodNs = method.getNamespaceURI();
            Map<String, List<String>> params = new HashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    params.computeIfAbsent(n.getLocalName(), k -> new ArrayList<>()).add(n.getTextContent().trim());
            result = answer(cmd, params);
        } catch (Exception e) {
            result = "Bad request: " + e.getMessage();
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"" + xml(envNs)
            + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<soap:Body><" + cmd + "Response" + (methodNs == null ? "" : " xmlns=\"" + xml(methodNs) + "\"") + ">"
            + "<" + cmd + "Result xsi:type=\"xsd:string\">" + xml(result) + "</" + cmd + "Result>"
            + "</" + cmd + "Response></soap:Body></soap:Envelope>\n";
    }

    static Element firstChild(Element e, String localName) {
        if (e == null) return null;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] f = URLDecoder.decode(kv, StandardCharsets.UTF_8).split("=", 2);
            m.put(f[0], f.length > 1 ? f[1] : "");
        }
        return m;
    }

    static synchronized String control(String what, Map<String, String> q) {
        switch (what) {
            case "live":
                if (q.containsKey("Y")) live = true;
                if (q.containsKey("N")) live = false;
                return live ? "Y" : "N";
            case "invites": return lines(INVITES);
            case "drop": return "dropped " + ++drops;
            case "holding": {
                User u = USERS.get(q.getOrDefault("user", ""));
                return u == null || u.accounts.isEmpty() ? "" : held(u.accounts.get(0), q.getOrDefault("stock", ""));
            }
            case "orders": {
                List<String> l = new ArrayList<>();
                for (Order o : ORDERS)
                    if (o.user.equals(q.getOrDefault("user", "")) && o.status.equals("Pending"))
                        l.add(cells(o.code, o.account, o.share, o.side, o.volume, o.price, o.type));
                return lines(l);
            }
            default: return null;
        }
    }

    static String lines(List<String> l) {
        return l.stream().map(x -> x + "\n").collect(Collectors.joining());
    }

    /** RSS 2.0 built from the current prices; item text holds a little HTML and an "&amp;". */
    static synchronized String feed(boolean markets, String host) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n");
        String title = markets ? "Market Summary" : "Business News";
        b.append("<title>").append(title).append("</title><link>http://").append(xml(host)).append("/</link>")
            .append("<description>").append(title).append(" from the trading server</description>\n")
            .append("<image><url>http://").append(xml(host)).append("/rss/logo.png</url><title>").append(title)
            .append("</title><link>http://").append(xml(host)).append("/</link></image>\n");
        if (markets) {
            for (String sector : sectors()) {
                long sum = 0; int n = 0;
                StringBuilder d = new StringBuilder("<ul>");
                for (Share s : SHARES.values()) {
                    if (!s.sector.equals(sector)) continue;
                    sum += (s.last - s.prev) * 10000 / s.prev; n++;
                    d.append("<li><b>").append(s.code).append("</b> ").append(rands(s.last)).append("</li>");
                }
                d.append("</ul>Prices in rands &amp; cents.");
                item(b, sector + " sector: " + n + (n == 1 ? " share" : " shares") + ", average move " + dec2(sum / n) + "%", d.toString());
            }
        } else {
            List<Share> list = new ArrayList<>(SHARES.values());
            list.sort((x, y) -> Long.compare(Math.abs(y.last - y.prev) * 10000 / y.prev, Math.abs(x.last - x.prev) * 10000 / x.prev));
            for (Share s : list.subList(0, 4)) {
                String move = s.last > s.prev ? "rise" : s.last < s.prev ? "fall" : "hold steady";
                item(b, s.name + " shares " + move + (s.last == s.prev ? "" : " " + pct(s.last, s.prev).replace("-", "")),
                    "<p>Shares in <b>" + s.name + "</b> (" + s.code + ") last traded at " + rands(s.last)
                    + " against a previous close of " + rands(s.prev) + ".</p><p>" + s.sector
                    + " &amp; other sectors: bid " + rands(s.bid) + ", offer " + rands(s.offer) + ".</p>");
            }
        }
        return b.append("</channel></rss>\n").toString();
    }

    static void item(StringBuilder b, String title, String html) {
        b.append("<item><title>").append(xml(title)).append("</title><description>").append(xml(html))
            .append("</description></item>\n");
    }

    static void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + x.getLocalAddress().getPort();
            if (x.getRequestMethod().equals("POST")) {
                reply(x, 200, "text/xml; charset=utf-8", soap(x.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/control/")) {
                String r = control(path.substring(9), query(x.getRequestURI().getRawQuery()));
                reply(x, r == null ? 404 : 200, "text/plain; charset=utf-8", (r == null ? "no such control" : r).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(FEED_PATH) || path.equals(MARKETS_FEED_PATH)) {
                reply(x, 200, "application/rss+xml; charset=utf-8", feed(path.equals(MARKETS_FEED_PATH), host).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/rss/logo.png")) {
                reply(x, 200, "image/png", logoPng);
            } else {
                reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }

    static HttpServer http(int port) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        h.createContext("/", TradingServer::handle);
        h.setExecutor(Executors.newCachedThreadPool());
        h.start();
        return h;
    }

    /** A small 8-bit RGBA PNG: a blue tile with a rising orange line. */
    static byte[] logo() throws IOException {
        BufferedImage img = new BufferedImage(48, 24, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 24; y++)
            for (int x = 0; x < 48; x++)
                img.setRGB(x, y, Math.abs(y - (20 - x * 16 / 48)) <= 1 ? 0xFFFFA500 : 0xFF1E3C78);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- Push --------------------------------------------------------------------------------

    /** One push client: read the subscription, send a snapshot, then one message per share each tick. */
    static void servePush(Socket c) {
        boolean watching = false;
        try (c) {
            InputStream in = c.getInputStream();
            StringBuilder sub = new StringBuilder();
            int ch;
            while ((ch = in.read()) != -1 && ch != ';' && sub.length() < 4096) sub.append((char) ch);
            boolean lastOnly = false;
            List<String> names = new ArrayList<>();
            List<Share> shares = new ArrayList<>();
            for (String name : sub.toString().split("\\|")) { // LAST_TRADE_ONLY, CASH, unknown: never sent
                lastOnly |= name.trim().equalsIgnoreCase("LAST_TRADE_ONLY");
                Share s = share(name);
                if (s != null && !names.contains(name)) { names.add(name); shares.add(s); }
            }
            watching = ch == ';' && !shares.isEmpty();
            if (!watching) return;
            synchronized (TradingServer.class) { watchers++; }
            c.setSoTimeout(100);
            long[][] sent = new long[shares.size()][];
            int drop = drops;
            for (long seen = tickCount; drop == drops; seen = tickCount) {
                StringBuilder m = new StringBuilder();
                for (int i = 0; i < shares.size(); i++) {
                    long[] q = quote(shares.get(i));
                    m.append(names.get(i));
                    for (int f = 0; f < 5; f++)
                        m.append('|').append((lastOnly && f < 4) || (sent[i] != null && sent[i][f] == q[f]) ? "N" : q[f]);
                    m.append(';');
                    sent[i] = q;
                }
                c.getOutputStream().write(m.toString().getBytes(StandardCharsets.US_ASCII));
                while (tickCount == seen) { // until the next tick; input such as "Bye" is ignored
                    try {
                        if (in.read() == -1) return;
                    } catch (SocketTimeoutException e) {
                        // nothing from the client
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (TradingServer.class) { if (watching) watchers--; }
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        seed();
        logoPng = logo();
        http(port);
        System.out.println("SOAP, control and news on http://127.0.0.1:" + port + "/");
        try {
            if (port != 80) http(80);
            System.out.println("News also on http://127.0.0.1:80" + FEED_PATH);
        } catch (IOException e) {
            System.out.println("Port 80 not available (" + e.getMessage() + "); news only on port " + port);
        }
        try {
            ServerSocket push = new ServerSocket(PUSH_PORT, 50, InetAddress.getByName("127.0.0.1"));
            new Thread(() -> {
                while (true) {
                    try {
                        Socket c = push.accept();
                        c.setTcpNoDelay(true);
                        new Thread(() -> servePush(c)).start();
                    } catch (IOException e) {
                        System.out.println("push: " + e.getMessage());
                    }
                }
            }).start();
            System.out.println("Push on 127.0.0.1:" + PUSH_PORT);
        } catch (IOException e) {
            System.out.println("Push port " + PUSH_PORT + " not available (" + e.getMessage() + ")");
        }
        System.out.println("TradingServer ready");
        while (true) { // the one-second tick: prices move while watched, and push clients send
            Thread.sleep(1000);
            synchronized (TradingServer.class) { if (watchers > 0) walk(); }
            tickCount++;
        }
    }
}
