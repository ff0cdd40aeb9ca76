/*
 * Stand-in for the exchange backend: the save-money (coin lock) projects, listed among the earn
 * products (crType 2, productType 4). A project takes a coin from the wallet for its days: interest
 * starts the next day at the project's yearly percent, and at the end the amount and its interest go
 * back to the wallet. The projects (lockInfoList), one project's detail (lockInfo), what the user may
 * still lock in it (lockAvailable), lock (lock), the user's locks still running (myCoinTreasure) and
 * all of them (lockHistoryList).
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SaveMoney {

    static final long DAY = Earn.DAY;

    /** The subscription steps the detail shows (wealthManagement/subscriptionInstructions type 4). */
    static final String[] STEPS = {"Lock from the wallet, from the project's least amount up to your quota.",
            "Interest starts the next day, at the yearly rate, for the project's days.",
            "At the end the amount and its interest go back to the wallet."};

    static final class Project {
        final int id;
        final String coin;
        final int lockDays;
        final BigDecimal yearPercent, minAmount, personMax, target;
        BigDecimal finish = BigDecimal.ZERO;
        final long startTime = System.currentTimeMillis() - DAY;
        final long endTime = startTime + 60 * DAY;

        Project(int id, String coin, int lockDays, String yearPercent, String minAmount, String personMax, String target) {
            this.id = id;
            this.coin = coin;
            this.lockDays = lockDays;
            this.yearPercent = new BigDecimal(yearPercent);
            this.minAmount = new BigDecimal(minAmount);
            this.personMax = new BigDecimal(personMax);
            this.target = new BigDecimal(target);
        }

        /** 0 not started, 1 open, 2 ended (the time is over or the target is reached). */
        int status(long now) {
            if (now < startTime) return 0;
            return now >= endTime || finish.compareTo(target) >= 0 ? 2 : 1;
        }
    }

    /** One lock of a user. */
    static final class Lock {
        final long id;
        final Project project;
        final BigDecimal amount;
        long createdAt;
        boolean paid;

        Lock(long id, Project project, BigDecimal amount, long createdAt) {
            this.id = id;
            this.project = project;
            this.amount = amount;
            this.createdAt = createdAt;
        }

        long interestTime() {
            return createdAt + DAY;
        }

        long unlockTime() {
            return interestTime() + project.lockDays * DAY;
        }

        /** 0 locked (interest not started), 1 earning interest, 2 ended and paid. */
        int status(long now) {
            if (now >= unlockTime()) return 2;
            return now >= interestTime() ? 1 : 0;
        }

        /** Interest of the whole days since it started, at the yearly percent / 365 a day. */
        BigDecimal interest(long now) {
            long days = Math.max(0, Math.min(project.lockDays, (now - interestTime()) / DAY));
            return amount.multiply(project.yearPercent).multiply(BigDecimal.valueOf(days))
                    .divide(new BigDecimal(36500), 8, RoundingMode.DOWN);
        }
    }

    private final Exchange ex;
    private final Map<Integer, Project> projects = new LinkedHashMap<>();
    private final Map<Long, List<Lock>> locks = new ConcurrentHashMap<>();

    SaveMoney(Exchange ex) {
        this.ex = ex;
        projects.put(201, new Project(201, "USDT", 15, "10", "10", "5000", "200000"));
    }

    void register(Router r) {
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Project p : projects.values()) a.add(detail(p));
            return a;
        }, "lockInfoList");
        r.on(c -> detail(project(c)), "lockInfo");
        r.on(c -> J.el(available(c.user(), project(c))), "lockAvailable");
        r.on(this::lock, "lock");
        r.on(c -> page(c, true), "myCoinTreasure");
        r.on(c -> page(c, false), "lockHistoryList");
    }

    /** The projects as rows of the earn product list, each under its coin's entry. */
    void listRows(JsonArray coins, Exchange.User u, boolean mine) {
        long now = System.currentTimeMillis();
        for (Project p : projects.values()) {
            if (mine && (u == null || u.bal(Exchange.WALLET, p.coin).available.signum() <= 0)) continue;
            BigDecimal left = p.target.subtract(p.finish).max(BigDecimal.ZERO);
            JsonObject row = J.obj("productId", p.id, "productName", p.coin + " save " + p.lockDays + " days", "crType", 2,
                    "productType", "4", "modeType", 1, "activeStatus", p.status(now), "earningMonth", J.plain(p.yearPercent),
                    "extraEarningMonth", "", "lockPeriod", String.valueOf(p.lockDays), "hasCoupon", false, "hasVoucher", false,
                    "createdAt", "0", "startBuyTime", iso(p.startTime),
                    "buyStatus", J.obj("complete", left.signum() > 0 ? 0 : 1, "soldAmount", J.plain(p.finish), "leftAmount", J.plain(left)));
            Earn.addUnderCoin(coins, p.id, p.coin, p.yearPercent, row);
        }
    }

    private Project project(Router.Call c) {
        Project p = projects.get(J.integer(c.body, "project_id", -1));
        if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no such project");
        return p;
    }

    /** The project: its quota, what is locked and by how many, and the times of a lock made now. */
    private JsonObject detail(Project p) {
        long now = System.currentTimeMillis();
        int investors = 0;
        for (List<Lock> mine : locks.values()) {
            synchronized (ex) {
                for (Lock l : mine) {
                    if (l.project == p) {
                        investors++;
                        break;
                    }
                }
            }
        }
        return J.obj("id", p.id, "coin_symbol", p.coin, "interest_symbol", p.coin, "interest_rate", J.plain(p.yearPercent),
                "bix_interest_rate", "0", "enable_bix_interest", false, "lock_period", p.lockDays, "period", p.lockDays, "type", 0,
                "target", p.target.doubleValue(), "finish", p.finish.doubleValue(), "min_amount", p.minAmount.doubleValue(),
                "max_amount", p.personMax.doubleValue(), "invest_count", investors, "status", p.status(now), "is_old", 0,
                "show_status", true, "describe", "", "display_time", iso(p.startTime), "start_time", iso(p.startTime),
                "end_time", iso(p.endTime), "interest_time", iso(now + DAY), "unlock_time", iso(now + DAY + p.lockDays * DAY));
    }

    /** What the user may still lock: their quota less their running locks, at most what the target has left. */
    private double available(Exchange.User u, Project p) {
        long now = System.currentTimeMillis();
        BigDecimal mine = BigDecimal.ZERO;
        for (Lock l : settled(u)) {
            if (l.project == p && l.status(now) < 2) mine = mine.add(l.amount);
        }
        return p.personMax.subtract(mine).min(p.target.subtract(p.finish)).max(BigDecimal.ZERO).doubleValue();
    }

    private JsonElement lock(Router.Call c) {
        Exchange.User u = c.user();
        Project p = project(c);
        BigDecimal amount = J.dec(c.body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount must be above 0");
        if (p.status(System.currentTimeMillis()) != 1) throw new ApiError(ApiError.BAD_PARAM, "the project is not open");
        if (amount.compareTo(p.minAmount) < 0) throw new ApiError(ApiError.BAD_PARAM, "below the minimum " + J.plain(p.minAmount));
        synchronized (ex) {
            if (amount.compareTo(BigDecimal.valueOf(available(u, p))) > 0) throw new ApiError(Earn.QUOTA_USED, "above the quota left");
            Exchange.Balance wallet = u.bal(Exchange.WALLET, p.coin);
            if (wallet.available.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            wallet.available = wallet.available.subtract(amount);
            p.finish = p.finish.add(amount);
            Lock l = new Lock(ex.nextId(), p, amount, System.currentTimeMillis());
            locks.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, l);
            return J.obj("id", l.id);
        }
    }

    /** The user's locks, the ended ones paid to the wallet first. */
    private List<Lock> settled(Exchange.User u) {
        long now = System.currentTimeMillis();
        synchronized (ex) {
            List<Lock> mine = locks.computeIfAbsent(u.uid, k -> new ArrayList<>());
            for (Lock l : mine) {
                if (l.paid || l.status(now) < 2) continue;
                l.paid = true;
                Exchange.Balance wallet = u.bal(Exchange.WALLET, l.project.coin);
                wallet.available = wallet.available.add(l.amount).add(l.interest(now));
                l.project.finish = l.project.finish.subtract(l.amount);
            }
            return new ArrayList<>(mine);
        }
    }

    /** A page of the user's locks: those still running (myCoinTreasure) or all (lockHistoryList). */
    private JsonElement page(Router.Call c, boolean running) {
        Exchange.User u = c.user();
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (Lock l : settled(u)) {
            int status = l.status(now);
            if (running && status == 2) continue;
            rows.add(J.obj("id", l.id, "project_id", String.valueOf(l.project.id), "coin_symbol", l.project.coin,
                    "coinName", l.project.coin, "interest_symbol", l.project.coin, "coin_id", l.project.id,
                    "amount", J.plain(l.amount), "lock_period", l.project.lockDays,
                    "interest_rate", J.plain(l.project.yearPercent.movePointLeft(2)), "interest", J.plain(l.interest(now)),
                    "interest_time", iso(l.interestTime()), "unlock_time", iso(l.unlockTime()), "status", status, "comment", "",
                    "createdAt", iso(l.createdAt), "updatedAt", iso(Math.min(now, l.unlockTime()))));
        }
        int page = Math.max(1, J.integer(c.body, "page", 1));
        int size = Math.max(1, J.integer(c.body, "size", 20));
        List<JsonObject> part = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return J.obj("page", page, "count", rows.size(), "items", J.arr(part));
    }

    /** A day passes for the user's locks (test hook beside Earn.dayPassed). */
    void dayPassed(long uid) {
        synchronized (ex) {
            for (Lock l : locks.getOrDefault(uid, new ArrayList<>())) l.createdAt -= DAY;
        }
    }

    private static String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC)
                .format(java.time.Instant.ofEpochMilli(millis));
    }
}
