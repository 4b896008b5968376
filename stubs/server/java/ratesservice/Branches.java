package ratesservice;

import com.quavavel.cxrate.emums.OrgType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of the stand-in for the app's rates service (for tests and runs on this machine): the
 * app's own cities (read from its cities.csv), a few banks, and in each city their branches, with
 * coordinates inside the city's box and buy and sell rates per currency, and their ATMs. Made by
 * rule from the city and bank numbers, so every run has the same data.
 */
class Branches {

	/** Middle rates in hryvnias; a branch buys below them and sells above them. */
	static final String[] CURRENCIES = { "USD", "EUR", "RUB", "GBP", "CHF", "PLN" };
	private static final double[] MIDDLE = { 8.05, 10.45, 0.255, 12.6, 8.6, 2.55 };

	private static final String[] BANKS = { "Hryvnia Savings Bank", "Carpathian Bank", "Black Sea Bank", "Dnipro Trust Bank" };
	private static final String[] STREETS = { "Shevchenka St.", "Franka St.", "Sadova St.", "Lesi Ukrainky Blvd.",
			"Hrushevskoho St.", "Soborna St.", "Kyivska St.", "Myru Ave.", "Zelena St.", "Naberezhna St.", "Shkilna St.",
			"Vokzalna St." };
	/** Where in a city's box (fraction of its height, of its width) each branch slot and ATM stands. */
	private static final double[][] SLOTS = { { 0.50, 0.50 }, { 0.30, 0.62 }, { 0.72, 0.40 }, { 0.44, 0.24 },
			{ 0.61, 0.77 }, { 0.25, 0.35 }, { 0.83, 0.66 }, { 0.38, 0.84 }, { 0.56, 0.12 }, { 0.15, 0.55 },
			{ 0.66, 0.30 }, { 0.52, 0.63 } };
	private static final String[] ATM_PLACES = { "In the branch hall", "Shopping centre", "Railway station", "Supermarket" };

	static class City {
		String id, name;
		double latSw, lngSw, latNe, lngNe;
	}

	static class Bank {
		String id, name, logo;
		OrgType type = OrgType.BANK;
	}

	/** A branch (pos) or an ATM; an ATM has no rates. */
	static class Point {
		String id, hash, name, address, info;
		Bank bank;
		City city;
		double lat, lng;
		List<String> phones = new ArrayList<String>();
		Map<String, Double> buy = new LinkedHashMap<String, Double>();
		Map<String, Double> sell = new LinkedHashMap<String, Double>();
	}

	final Map<String, City> cities = new LinkedHashMap<String, City>();
	final List<Bank> banks = new ArrayList<Bank>();
	final List<Point> branches = new ArrayList<Point>();
	final List<Point> atms = new ArrayList<Point>();

	Branches(Path citiesCsv) throws IOException {
		List<String> lines = Files.readAllLines(citiesCsv, StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split(",");
			City city = new City();
			city.id = f[0];
			city.name = f[2];
			city.latSw = Double.parseDouble(f[5]);
			city.lngSw = Double.parseDouble(f[6]);
			city.latNe = Double.parseDouble(f[7]);
			city.lngNe = Double.parseDouble(f[8]);
			cities.put(city.id, city);
		}
		for (int b = 0; b < BANKS.length; b++) {
			Bank bank = new Bank();
			bank.id = String.valueOf(b + 1);
			bank.name = BANKS[b];
			bank.logo = "bank" + bank.id + ".png";
			banks.add(bank);
		}
		int c = 0;
		for (City city : cities.values()) {
			for (int b = 0; b < banks.size(); b++) {
				// the first bank has three branches in each city, the others two
				for (int k = 0; k < (b == 0 ? 3 : 2); k++) {
					Point pos = point(city, banks.get(b), b * 3 + k, branches.size() + 1);
					pos.hash = city.id + "-" + pos.bank.id + "-" + (k + 1);
					pos.name = "Branch No. " + (k + 1);
					pos.phones.add(String.format("+380%09d", 440000000 + Integer.parseInt(pos.id)));
					if (k == 1) { // the second branch of a bank has a second line
						pos.phones.add(String.format("+380%09d", 441000000 + Integer.parseInt(pos.id)));
					}
					for (int i = 0; i < CURRENCIES.length; i++) {
						if (i < 2 || (b + k + i) % 3 != 0) {
							double margin = 0.003 + 0.002 * ((c + 2 * b + k) % 4);
							pos.buy.put(CURRENCIES[i], round(MIDDLE[i] * (1 - margin), i == 2 ? 1000 : 100));
							pos.sell.put(CURRENCIES[i], round(MIDDLE[i] * (1 + margin), i == 2 ? 1000 : 100));
						}
					}
					branches.add(pos);
				}
				Point atm = point(city, banks.get(b), b * 3 + 2, atms.size() + 1);
				atm.lat = round(atm.lat + (city.latNe - city.latSw) * 0.01, 1000000);
				atm.name = banks.get(b).name + " ATM";
				atm.info = ATM_PLACES[(c + b) % ATM_PLACES.length];
				atms.add(atm);
			}
			c++;
		}
	}

	private static Point point(City city, Bank bank, int slot, int number) {
		Point p = new Point();
		p.id = String.valueOf(number);
		p.bank = bank;
		p.city = city;
		p.lat = round(city.latSw + (city.latNe - city.latSw) * SLOTS[slot][0], 1000000);
		p.lng = round(city.lngSw + (city.lngNe - city.lngSw) * SLOTS[slot][1], 1000000);
		p.address = city.name + ", " + STREETS[(slot + number) % STREETS.length] + " " + (number % 90 + 1);
		return p;
	}

	private static double round(double value, int scale) {
		return Math.round(value * scale) / (double) scale;
	}

	/** Kilometres between two points along the earth's surface. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	Point branch(String hash) {
		for (Point pos : branches) {
			if (pos.hash.equals(hash)) {
				return pos;
			}
		}
		return null;
	}
}
