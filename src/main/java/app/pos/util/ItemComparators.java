/*
 * Supplies shared Comparator constants for sorting strings, longs, orders, tickets, positions,
 * goods and cards. Several come in pairs, where the descending member negates the ascending
 * result. Each anonymous class routes compare() through a named helper that holds the logic. The
 * comparators for goods and cards put null arguments first. The map-based comparators expect the
 * sorted object under the "arg_object" key. Goods and card orderings chain several keys and fall
 * back to a trimmed, lower-cased, character-by-character name comparison when the higher keys tie.
 */
package app.pos.util;

import android.text.TextUtils;

import catalog.Category;
import catalog.CategoryKind;

import model.Account;
import model.Card;
import model.Goods;
import model.Order;
import model.Position;
import model.Ticket;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class ItemComparators
{

	/**
	 * Null strings sort first. Other strings are trimmed and lower-cased with Locale.US, so
	 * surrounding spaces and case are ignored, and are then compared by UTF-16 code unit. When one
	 * string is a prefix of the other, the shorter comes first: " Apple" and "apples" become
	 * "apple" and "apples", all five characters match, and 5 - 6 = -1 puts " Apple" first.
	 */
	public static final Comparator<String> caseInsensitiveAsc = new Comparator<String>()
	{
		public int compareStrings(String lhs, String rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			lhs = lhs.trim().toLowerCase(Locale.US);
			rhs = rhs.trim().toLowerCase(Locale.US);

			int lLen    = lhs.length();
			int rLen    = rhs.length();
			int lim     = Math.min(lLen, rLen);

			for (int i = 0; i < lim; i++)
			{
				char lch    = lhs.charAt(i);
				char rch    = rhs.charAt(i);

				if (lch != rch)
				{
					// Difference of the code units, e.g. 'a' - 'b' = -1; char values are at most
					// 65535, so the subtraction cannot overflow int.
					return lch - rch;
				}
			}

			return lLen - rLen;
		}

		@Override
		public int compare(String lhs, String rhs)
		{
			return compareStrings(lhs, rhs);
		}
	};

	/**
	 * Negating the ascending result also moves null strings to the end instead of the start.
	 */
	public static final Comparator<String> caseInsensitiveDesc = new Comparator<String>()
	{
		public int compareStrings(String lhs, String rhs)
		{
			return ItemComparators.caseInsensitiveAsc.compare(lhs, rhs)*(-1);
		}

		@Override
		public int compare(String lhs, String rhs)
		{
			return compareStrings(lhs, rhs);
		}
	};

	/**
	 * There is no null handling: a null element makes compareTo throw NullPointerException.
	 */
	public static final Comparator<Long> longAsc = new Comparator<Long>()
	{
		public int compareLongs(Long lhs, Long rhs)
		{
			return lhs.compareTo(rhs);
		}

		@Override
		public int compare(Long lhs, Long rhs)
		{
			return compareLongs(lhs, rhs);
		}
	};

	public static final Comparator<Long> longDesc = new Comparator<Long>()
	{
		public int compareLongs(Long lhs, Long rhs)
		{
			return lhs.compareTo(rhs)*(-1);
		}

		@Override
		public int compare(Long lhs, Long rhs)
		{
			return compareLongs(lhs, rhs);
		}
	};

	/**
	 * Long.compare returns only -1, 0 or 1, so the descending variant can negate it without
	 * overflow.
	 */
	public static final Comparator<Order> orderTimeAsc = new Comparator<Order>()
	{
		public int compareOrders(Order lhs, Order rhs)
		{
			return Long.compare(lhs.getTime(), rhs.getTime());
		}

		@Override
		public int compare(Order lhs, Order rhs)
		{
			return compareOrders(lhs, rhs);
		}
	};

	public static final Comparator<Order> orderTimeDesc = new Comparator<Order>()
	{
		public int compareOrders(Order lhs, Order rhs)
		{
			return Long.compare(lhs.getTime(), rhs.getTime())*(-1);
		}

		@Override
		public int compare(Order lhs, Order rhs)
		{
			return compareOrders(lhs, rhs);
		}
	};

	/**
	 * Each map must hold an Order under "arg_object". A missing entry leads to a
	 * NullPointerException, and an object of another type to a ClassCastException.
	 */
	public static final Comparator<Map<?, Object>> mapOrderTimeAsc = new Comparator<Map<?, Object>>()
	{
		public int compareMapOrders(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			final Order lhsOrder = (Order) lhs.get("arg_object");
			final Order rhsOrder = (Order) rhs.get("arg_object");
			return Long.compare(lhsOrder.getTime(), rhsOrder.getTime());
		}

		@Override
		public int compare(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			return compareMapOrders(lhs, rhs);
		}
	};

	public static final Comparator<Map<?, Object>> mapOrderTimeDesc = new Comparator<Map<?, Object>>()
	{
		public int compareMapOrders(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			final Order lhsOrder = (Order) lhs.get("arg_object");
			final Order rhsOrder = (Order) rhs.get("arg_object");
			return Long.compare(lhsOrder.getTime(), rhsOrder.getTime())*(-1);
		}

		@Override
		public int compare(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			return compareMapOrders(lhs, rhs);
		}
	};

	/**
	 * Uses the same map layout as mapOrderTimeAsc, but the stored object must be a Position, which
	 * is ordered by product id.
	 */
	public static final Comparator<Map<?, Object>> mapProductIdAsc = new Comparator<Map<?, Object>>()
	{
		public int compareMapPositions(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			final Position lhsPosition = (Position) lhs.get("arg_object");
			final Position rhsPosition = (Position) rhs.get("arg_object");
			return Long.compare(lhsPosition.getProductId(), rhsPosition.getProductId());
		}

		@Override
		public int compare(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			return compareMapPositions(lhs, rhs);
		}
	};

	public static final Comparator<Map<?, Object>> mapProductIdDesc = new Comparator<Map<?, Object>>()
	{
		public int compareMapPositions(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			final Position lhsPosition = (Position) lhs.get("arg_object");
			final Position rhsPosition = (Position) rhs.get("arg_object");
			return Long.compare(lhsPosition.getProductId(), rhsPosition.getProductId())*(-1);
		}

		@Override
		public int compare(Map<?, Object> lhs, Map<?, Object> rhs)
		{
			return compareMapPositions(lhs, rhs);
		}
	};

	public static final Comparator<Ticket> ticketIdAsc = new Comparator<Ticket>()
	{
		public int compareTickets(Ticket lhs, Ticket rhs)
		{
			return Long.compare(lhs.getId(), rhs.getId());
		}

		@Override
		public int compare(Ticket lhs, Ticket rhs)
		{
			return compareTickets(lhs, rhs);
		}
	};

	public static final Comparator<Ticket> ticketIdDesc = new Comparator<Ticket>()
	{
		public int compareTickets(Ticket lhs, Ticket rhs)
		{
			return Long.compare(lhs.getId(), rhs.getId())*(-1);
		}

		@Override
		public int compare(Ticket lhs, Ticket rhs)
		{
			return compareTickets(lhs, rhs);
		}
	};

	public static final Comparator<Position> productIdAsc = new Comparator<Position>()
	{
		public int comparePositions(Position lhs, Position rhs)
		{
			return Long.compare(lhs.getProductId(), rhs.getProductId());
		}

		@Override
		public int compare(Position lhs, Position rhs)
		{
			return comparePositions(lhs, rhs);
		}
	};

	public static final Comparator<Position> productIdDesc = new Comparator<Position>()
	{
		public int comparePositions(Position lhs, Position rhs)
		{
			return Long.compare(lhs.getProductId(), rhs.getProductId())*(-1);
		}

		@Override
		public int compare(Position lhs, Position rhs)
		{
			return comparePositions(lhs, rhs);
		}
	};

	/**
	 * Sort keys, in order: null goods first, then goods without a category before those with one,
	 * then Category.compareTo. Inside one category (equal getId()), and when both goods lack a
	 * category, the names decide through compareNames.
	 */
	public static final Comparator<Goods> goodsByCategoryAsc = new Comparator<Goods>()
	{
		// Uses the same algorithm as caseInsensitiveAsc: nulls first, then a trimmed lower-case
		// comparison with the shorter prefix first.
		private int compareNames(String lhs, String rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			lhs = lhs.trim().toLowerCase(Locale.US);
			rhs = rhs.trim().toLowerCase(Locale.US);

			int lLen    = lhs.length();
			int rLen    = rhs.length();
			int lim     = Math.min(lLen, rLen);

			for (int i = 0; i < lim; i++)
			{
				char lch    = lhs.charAt(i);
				char rch    = rhs.charAt(i);

				if (lch != rch)
				{
					return lch - rch;
				}
			}

			return lLen - rLen;
		}

		public int compareGoods(Goods lhs, Goods rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			String lName    = lhs.getName();
			String rName    = rhs.getName();

			Category lCategory  = lhs.getCategory();
			Category rCategory  = rhs.getCategory();

			if (lCategory == null && rCategory == null)
			{
				return compareNames(lName, rName);
			}
			if (lCategory == null)
			{
				return -1;
			}
			if (rCategory == null)
			{
				return 1;
			}

			if (lCategory.getId() == rCategory.getId())
			{
				return compareNames(lName, rName);
			}

			return lCategory.compareTo(rCategory);
		}

		@Override
		public int compare(Goods lhs, Goods rhs)
		{
			return compareGoods(lhs, rhs);
		}
	};

	/**
	 * Keeps the null and no-category rules of goodsByCategoryAsc, but instead of ordering
	 * categories it only lifts goods whose category kind is GROUP ahead of the rest. Example:
	 * goods "b" in a GROUP category and goods "a" in a non-group category give -1, so "b" comes
	 * first despite its name.
	 */
	public static final Comparator<Goods> goodsByGroupFirst = new Comparator<Goods>()
	{
		private int compareNames(String lhs, String rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			lhs = lhs.trim().toLowerCase(Locale.US);
			rhs = rhs.trim().toLowerCase(Locale.US);

			int lLen    = lhs.length();
			int rLen    = rhs.length();
			int lim     = Math.min(lLen, rLen);

			for (int i = 0; i < lim; i++)
			{
				char lch    = lhs.charAt(i);
				char rch    = rhs.charAt(i);

				if (lch != rch)
				{
					return lch - rch;
				}
			}

			return lLen - rLen;
		}

		public int compareGoods(Goods lhs, Goods rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			String lName    = lhs.getName();
			String rName    = rhs.getName();

			Category lCategory  = lhs.getCategory();
			Category rCategory  = rhs.getCategory();

			if (lCategory == null && rCategory == null)
			{
				return compareNames(lName, rName);
			}
			if (lCategory == null)
			{
				return -1;
			}
			if (rCategory == null)
			{
				return 1;
			}

			if (lCategory.getId() == rCategory.getId())
			{
				return compareNames(lName, rName);
			}

			CategoryKind lKind  = lCategory.getKind();

			// Only a left-side group returns -1 here; the mirrored case is checked next, so each
			// mixed pair is answered by exactly one branch.
			if (lKind == CategoryKind.GROUP && rCategory.getKind() != CategoryKind.GROUP)
			{
				return -1;
			}

			CategoryKind rKind  = rCategory.getKind();

			if (rKind == CategoryKind.GROUP && lKind != CategoryKind.GROUP)
			{
				return 1;
			}

			// Both or neither category is a group, so goods from different categories interleave by name.
			return compareNames(lName, rName);
		}

		@Override
		public int compare(Goods lhs, Goods rhs)
		{
			return compareGoods(lhs, rhs);
		}
	};

	/**
	 * Null goods sort first; otherwise the names are compared through caseInsensitiveAsc.
	 */
	public static final Comparator<Goods> goodsNameAsc = new Comparator<Goods>()
	{
		public int compareGoods(Goods lhs, Goods rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			return ItemComparators.caseInsensitiveAsc.compare(lhs.getName(), rhs.getName());
		}

		@Override
		public int compare(Goods lhs, Goods rhs)
		{
			return compareGoods(lhs, rhs);
		}
	};

	/**
	 * Null goods still sort first, because this null check is not negated. Null names sort last,
	 * because caseInsensitiveDesc negates its own null handling.
	 */
	public static final Comparator<Goods> goodsNameDesc = new Comparator<Goods>()
	{
		public int compareGoods(Goods lhs, Goods rhs)
		{
			if (lhs == null && rhs == null)
			{
				return 0;
			}
			if (lhs == null)
			{
				return -1;
			}
			if (rhs == null)
			{
				return 1;
			}

			return ItemComparators.caseInsensitiveDesc.compare(lhs.getName(), rhs.getName());
		}

		@Override
		public int compare(Goods lhs, Goods rhs)
		{
			return compareGoods(lhs, rhs);
		}
	};

	/**
	 * Sort keys, in order: null cards first, anonymous cards before the others, and cards without
	 * an account before those with one. Then account names are compared ascending without regard
	 * to case. Ties on the account (both absent, or equal names) put the higher getValue() first.
	 */
	private static int compareCards(Card lhs, Card rhs)
	{
		if (lhs == null && rhs == null)
		{
			return 0;
		}
		if (lhs == null)
		{
			return -1;
		}
		if (rhs == null)
		{
			return 1;
		}

		double lhsValue  = lhs.getValue();
		double rhsValue  = rhs.getValue();

		boolean lAnon   = lhs.isAnonymous();
		boolean rAnon   = rhs.isAnonymous();

		Account lAccount    = lhs.getAccount();
		Account rAccount    = rhs.getAccount();

		if (lAnon != rAnon)
		{
			// Boolean.compare ranks true above false, so negation puts anonymous cards first:
			// lAnon true and rAnon false give 1 * -1 = -1.
			return Boolean.compare(lAnon, rAnon)*(-1);
		}
		if
			(
			lAccount == null
			&&
			rAccount == null
			)
		{
			// Negated so that larger values come first: values 50.0 and 20.0 give Double.compare =
			// 1, which becomes -1 and places the 50.0 card ahead.
			return Double.compare(lhsValue, rhsValue)*(-1);
		}
		if (lAccount == null)
		{
			return -1;
		}
		if (rAccount == null)
		{
			return 1;
		}
		// TextUtils.equals treats two null names as equal, so such cards fall through to the value
		// comparison.
		if
			(
			TextUtils.equals
				(
					lAccount.getName(),
					rAccount.getName()
				)
			)
		{
			return Double.compare(lhsValue, rhsValue)*(-1);
		}
		return caseInsensitiveAsc.compare(lAccount.getName(), rAccount.getName());
	}

	/**
	 * Exposes compareCards as a Comparator through a lambda.
	 */
	public static final Comparator<Card> cardOrder = (lhs, rhs) -> compareCards(lhs, rhs);

}
