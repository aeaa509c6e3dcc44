/*
 * Runs one fixed boolean circuit over the fields of a shared BitsliceState. transformBlock
 * rewrites those fields in place using only XOR, AND, AND-NOT and OR, so each bit position of a
 * slice is computed independently of the others. The class keeps nothing but the state reference
 * given at construction, and that object is both input and output. Many fields also serve as
 * scratch registers that are overwritten and reread within one call, so the steps must run in
 * exactly this order: a field read after it is reassigned sees the new value. The sequence has no
 * branches or loops, so each call does the same operations whatever the values.
 */
package unnamed;

/**
 * Implements BlockTransform through transformBlock alone; being final, the circuit cannot be
 * altered by a subclass.
 */
final class BitsliceRound2 implements BlockTransform {

	// @formatter:off
	private BitsliceRound2 (BitsliceState state)
	{
		// Keeps the caller's object itself, not a copy, so every change transformBlock makes is
		// visible to anyone else holding the same BitsliceState, and the values already in its
		// fields are what the circuit reads.
		this.state = state;
	}

	/**
	 * Package-visible way to build the transform; it hands the state straight to the private
	 * constructor, which is the only place the field is set.
	 */
	BitsliceRound2 (BitsliceState state, byte unused)
	{
		this(state);
	}

	/**
	 * Set once and never replaced; a null here is not rejected at construction and would only
	 * surface as a NullPointerException on the first field access in transformBlock.
	 */
	private final BitsliceState state;


	/**
	 * Its only effect is on the fields of state, and nothing is returned. Because fields such as
	 * slice31 are read and then rewritten, a second call starts from the values the first one
	 * left, so the state must hold the intended inputs before each call.
	 */
	@Override
	public final void transformBlock( final byte[] data, final byte[] key ) {

		// Computes slice140 ^ (slice164 & ~(slice81 ^ slice83)) in three steps, with slice83 as
		// the temporary; the old slice81, slice83 and slice140 are all consumed here before later
		// lines overwrite them. Example per bit: slice81 = 1, slice83 = 0, slice164 = 1, slice140
		// = 0 gives ~(1) = 0, then 1 & 0 = 0, then 0 ^ 0 = 0.
		state.slice83 = state.slice81 ^ state.slice83;
		state.slice83 = state.slice164 & ~state.slice83;
		state.slice83 = state.slice140 ^ state.slice83;
		// Folds that result into slice31; every later read of slice31 in this method sees the
		// updated bit.
		state.slice31 = state.slice83 ^ state.slice31;
		// slice83 is reused as slice15 | slice31 and is not written again until, much further
		// down, a value derived from slice23 is XORed into it.
		state.slice83 = state.slice15 | state.slice31;
		// slice140 is reused as slice63 | slice31; it is read into slice153 and slice178 before
		// being rebuilt a few steps below.
		state.slice140 = state.slice63 | state.slice31;
		state.slice81 = state.slice31 & state.slice63;
		state.slice18 = state.slice39 & state.slice81;
		// slice155 = slice63 ^ slice31 feeds several masks: slice153 becomes (slice63 | slice31) ^
		// (slice39 & ~slice155), slice160 = slice39 & ~slice155 and slice95 = slice155 ^ slice39.
		state.slice155 = state.slice63 ^ state.slice31;
		state.slice153 = state.slice39 & ~state.slice155;
		state.slice153 = state.slice140 ^ state.slice153;
		// AND followed by XOR with the same operand is the AND-NOT idiom: with slice155 = 1 and
		// slice39 = 1 the bit becomes 1 ^ 1 = 0, with slice39 = 0 it stays 1, so slice48 ends as
		// slice155 & ~slice39.
		state.slice48 = state.slice39 & state.slice155;
		state.slice48 = state.slice155 ^ state.slice48;
		state.slice160 = state.slice39 & ~state.slice155;
		state.slice95 = state.slice155 ^ state.slice39;
		state.slice58 = state.slice39 & ~state.slice31;
		state.slice178 = state.slice39 & state.slice31;
		state.slice178 = state.slice140 ^ state.slice178;
		// Rebuilt from slice39 & slice31 and the slice81 above (slice31 & slice63); their XOR
		// equals slice31 & (slice39 ^ slice63). Only after this read may slice81 be overwritten.
		state.slice140 = state.slice39 & state.slice31;
		state.slice140 = state.slice81 ^ state.slice140;
		// slice81 = slice31 & slice15 is held until slice7 is known; the later AND-NOT with slice7
		// turns it into slice7 & ~(slice31 & slice15).
		state.slice81 = state.slice31 & state.slice15;
		// slice179 = slice63 & ~slice31 shares no set bit with slice31, so the OR into slice181
		// equals slice63 | slice31, and slice39 & ~slice179 keeps every slice39 bit except where
		// slice63 is set and slice31 clear.
		state.slice179 = state.slice63 & ~state.slice31;
		state.slice180 = state.slice39 & ~state.slice179;
		state.slice181 = state.slice179 | state.slice31;
		state.slice182 = state.slice39 & state.slice181;
		state.slice182 = state.slice179 ^ state.slice182;
		// XORs slice63 | slice31 into the incoming slice147; slice147 keeps that result until the
		// slice55 terms read it.
		state.slice147 = state.slice181 ^ state.slice147;
		// slice181 is rebuilt as (slice39 & (slice63 | slice31)) ^ (slice63 ^ slice31), consuming
		// slice155 before slice155 itself becomes (slice39 & slice31) ^ slice63.
		state.slice181 = state.slice39 & state.slice181;
		state.slice181 = state.slice155 ^ state.slice181;
		state.slice179 = state.slice39 & ~state.slice179;
		state.slice155 = state.slice39 & state.slice31;
		state.slice155 = state.slice63 ^ state.slice155;
		state.slice183 = state.slice39 & ~state.slice31;
		// slice184 = slice31 & ~slice63, so slice185 = slice31 & ~slice184 reduces to slice31 &
		// slice63. Example: slice31 = 1, slice63 = 0 gives slice184 = 1 and slice185 = 0; slice31
		// = 1, slice63 = 1 gives slice184 = 0 and slice185 = 1.
		state.slice184 = state.slice31 & ~state.slice63;
		state.slice185 = state.slice31 & ~state.slice184;
		state.slice180 = state.slice185 ^ state.slice180;
		// slice85 takes slice31 & slice63 now; it is later cut by slice47 and mixed with slice179
		// before feeding the slice86 result.
		state.slice85 = state.slice185 ^ state.slice85;
		// slice39 & ~slice184 and slice184 share no set bit, so the XOR acts as an OR and slice185
		// becomes slice39 | (slice31 & ~slice63); the same holds for slice183, where slice184 and
		// slice39 & ~slice31 are disjoint.
		state.slice185 = state.slice39 & ~state.slice184;
		state.slice185 = state.slice184 ^ state.slice185;
		state.slice183 = state.slice184 ^ state.slice183;
		state.slice186 = state.slice39 & ~state.slice184;
		state.slice186 = state.slice31 ^ state.slice186;
		state.slice187 = state.slice184 ^ state.slice39;
		// Only this read of slice24 uses its entry value; slice24 is rewritten much later from the
		// slice119 sum, and every later read sees that new value.
		state.slice145 = state.slice24 ^ state.slice145;
		// Builds slice170 ^ (slice40 & ~(slice62 ^ (slice145 & slice149))), folds it into slice107
		// and then slice107 into slice37, the value the slice7 split below is based on.
		state.slice188 = state.slice145 & state.slice149;
		state.slice188 = state.slice62 ^ state.slice188;
		state.slice188 = state.slice40 & ~state.slice188;
		state.slice188 = state.slice170 ^ state.slice188;
		state.slice107 = state.slice188 ^ state.slice107;
		state.slice37 = state.slice107 ^ state.slice37;
		// The second slice145 chain is gated by slice40, masked with ~slice32 and added to
		// slice103 after slice103 has absorbed slice145 ^ slice25; the sum lands in slice89, which
		// later gates many terms.
		state.slice120 = state.slice145 ^ state.slice120;
		state.slice120 = state.slice40 & ~state.slice120;
		state.slice120 = state.slice77 ^ state.slice120;
		state.slice120 = state.slice120 & ~state.slice32;
		state.slice25 = state.slice145 ^ state.slice25;
		state.slice103 = state.slice25 ^ state.slice103;
		state.slice120 = state.slice103 ^ state.slice120;
		state.slice89 = state.slice120 ^ state.slice89;
		// Clears in slice0 every bit set in the entry slice129; this masked slice0 feeds slice169,
		// the slice19 chain and slice71 before slice0 is reused as a temporary.
		state.slice0 = state.slice0 & ~state.slice129;
		state.slice169 = state.slice0 ^ state.slice169;
		state.slice109 = state.slice169 ^ state.slice109;
		state.slice109 = state.slice75 & ~state.slice109;
		state.slice109 = state.slice16 ^ state.slice109;
		// slice42 absorbs the chain and becomes the selector of the block that follows, where
		// fields are first combined with slice42, then gated by slice26 and finally ORed with
		// slice124.
		state.slice42 = state.slice109 ^ state.slice42;
		// slice109 is reused to hold slice152 ^ slice42 for the slice166 term; its previous
		// contents were consumed when they were added into slice42.
		state.slice109 = state.slice152 ^ state.slice42;
		state.slice80 = state.slice42 & ~state.slice80;
		state.slice141 = state.slice42 & state.slice141;
		state.slice141 = state.slice151 ^ state.slice141;
		state.slice141 = state.slice26 & ~state.slice141;
		state.slice151 = state.slice42 & ~state.slice34;
		state.slice151 = state.slice13 ^ state.slice151;
		state.slice151 = state.slice26 & state.slice151;
		state.slice13 = state.slice42 & state.slice50;
		state.slice13 = state.slice59 ^ state.slice13;
		state.slice144 = state.slice42 & state.slice144;
		state.slice144 = state.slice26 & state.slice144;
		state.slice144 = state.slice80 ^ state.slice144;
		// OR-ing with slice124 forces to 1 every lane where slice124 is set before the value is
		// mixed further; slice124 still has its entry value here, as it is rewritten only after
		// the slice55 block. Example: slice124 = 1 makes slice144 = 1 whatever the left side was.
		state.slice144 = state.slice124 | state.slice144;
		state.slice78 = state.slice42 & state.slice78;
		state.slice78 = state.slice138 ^ state.slice78;
		state.slice27 = state.slice42 & state.slice27;
		state.slice27 = state.slice26 & ~state.slice27;
		state.slice165 = state.slice42 & ~state.slice165;
		state.slice165 = state.slice152 ^ state.slice165;
		state.slice165 = state.slice26 & ~state.slice165;
		state.slice165 = state.slice78 ^ state.slice165;
		state.slice165 = state.slice124 | state.slice165;
		state.slice52 = state.slice42 & ~state.slice52;
		state.slice52 = state.slice137 ^ state.slice52;
		state.slice141 = state.slice52 ^ state.slice141;
		state.slice165 = state.slice141 ^ state.slice165;
		// slice7 absorbs the slice42-gated sum; the next lines split slice7 and slice37 into their
		// overlap patterns (slice7 only, slice37 only, both, either), which the slice61 and
		// slice29 terms reuse.
		state.slice7 = state.slice165 ^ state.slice7;
		// slice81 held slice31 & slice15, so this yields slice7 & ~(slice31 & slice15); it stays
		// unchanged until it is added near the end of the slice23 block.
		state.slice81 = state.slice7 & ~state.slice81;
		state.slice165 = state.slice7 & ~state.slice37;
		state.slice141 = state.slice37 | state.slice7;
		// (slice37 | slice7) & ~slice37 equals slice7 & ~slice37, the same value just stored in
		// slice165; the two copies are later combined with different partners.
		state.slice52 = state.slice141 & ~state.slice37;
		state.slice137 = state.slice7 & state.slice37;
		state.slice78 = state.slice37 & ~state.slice7;
		state.slice79 = state.slice42 & state.slice79;
		state.slice79 = state.slice106 ^ state.slice79;
		state.slice151 = state.slice79 ^ state.slice151;
		state.slice151 = state.slice124 | state.slice151;
		state.slice110 = state.slice42 & ~state.slice110;
		state.slice110 = state.slice116 ^ state.slice110;
		state.slice110 = state.slice26 & state.slice110;
		state.slice110 = state.slice13 ^ state.slice110;
		state.slice151 = state.slice110 ^ state.slice151;
		// slice47 absorbs the slice151 sum and then serves, with slice89, as one of the two gates
		// of the slice55 block.
		state.slice47 = state.slice151 ^ state.slice47;
		state.slice85 = state.slice47 & ~state.slice85;
		state.slice166 = state.slice42 & state.slice166;
		state.slice166 = state.slice35 ^ state.slice166;
		state.slice166 = state.slice26 & state.slice166;
		state.slice166 = state.slice109 ^ state.slice166;
		state.slice142 = state.slice42 & ~state.slice142;
		state.slice142 = state.slice118 ^ state.slice142;
		state.slice73 = state.slice42 & ~state.slice73;
		state.slice73 = state.slice69 ^ state.slice73;
		state.slice73 = state.slice26 & ~state.slice73;
		state.slice73 = state.slice142 ^ state.slice73;
		state.slice73 = state.slice73 & ~state.slice124;
		state.slice73 = state.slice166 ^ state.slice73;
		// slice161 absorbs the slice73 sum; slice73 is then reused as slice161 | slice134 and
		// waits for the slice147 term.
		state.slice161 = state.slice73 ^ state.slice161;
		state.slice73 = state.slice161 | state.slice134;
		// Uses slice3 & ~slice42, the reverse mask of the neighbouring steps, adds slice138, and
		// sums slice3, slice27 and slice144 into slice21.
		state.slice3 = state.slice3 & ~state.slice42;
		state.slice3 = state.slice138 ^ state.slice3;
		state.slice27 = state.slice3 ^ state.slice27;
		state.slice144 = state.slice27 ^ state.slice144;
		state.slice21 = state.slice144 ^ state.slice21;
		// slice19 loses the bits of the masked slice0, then becomes slice131 ^ (slice117 &
		// ~slice19), which goes through slice128 into slice38.
		state.slice19 = state.slice19 & ~state.slice0;
		state.slice19 = state.slice117 & ~state.slice19;
		state.slice19 = state.slice131 ^ state.slice19;
		state.slice128 = state.slice19 ^ state.slice128;
		// slice38 selects the largest block that follows. slice38 & ~slice66 is computed here into
		// slice128 and again, from the same unchanged inputs, into slice148 and slice66 further
		// down, because the first copy does not survive.
		state.slice38 = state.slice128 ^ state.slice38;
		// slice128 = slice43 ^ (slice38 & ~slice66) is split by slice54: slice19 keeps the lanes
		// where slice54 is clear, and slice128 has every slice54 lane forced on.
		state.slice128 = state.slice38 & ~state.slice66;
		state.slice128 = state.slice43 ^ state.slice128;
		state.slice19 = state.slice128 & ~state.slice54;
		state.slice128 = state.slice54 | state.slice128;
		// slice131 = slice157 ^ slice38 is read by slice144, slice111 and, much later, slice68
		// before being reassigned.
		state.slice131 = state.slice157 ^ state.slice38;
		state.slice144 = state.slice131 & ~state.slice54;
		state.slice111 = state.slice131 ^ state.slice111;
		state.slice27 = state.slice125 ^ state.slice38;
		state.slice27 = state.slice27 & ~state.slice54;
		state.slice3 = state.slice38 & state.slice164;
		state.slice3 = state.slice43 ^ state.slice3;
		// ORs slice38 into slice88's own entry value; slice88 keeps slice17 ^ that until the
		// slice150 chain reads it, after which slice88 is reused.
		state.slice88 = state.slice88 | state.slice38;
		state.slice88 = state.slice17 ^ state.slice88;
		state.slice143 = state.slice38 | state.slice143;
		state.slice143 = state.slice104 ^ state.slice143;
		// OR with slice132 forces lanes where slice132 is set; slice132 plays this role in several
		// chains and is never written in this method.
		state.slice143 = state.slice132 | state.slice143;
		state.slice104 = state.slice57 ^ state.slice38;
		state.slice100 = state.slice104 ^ state.slice100;
		state.slice104 = state.slice38 & ~state.slice164;
		state.slice104 = state.slice157 ^ state.slice104;
		state.slice90 = state.slice90 | state.slice38;
		state.slice90 = state.slice96 ^ state.slice90;
		state.slice17 = state.slice68 | state.slice38;
		state.slice17 = state.slice132 | state.slice17;
		state.slice138 = state.slice38 & state.slice43;
		state.slice166 = state.slice138 & ~state.slice54;
		state.slice142 = state.slice38 & state.slice30;
		state.slice142 = state.slice30 ^ state.slice142;
		state.slice144 = state.slice142 ^ state.slice144;
		state.slice142 = state.slice38 & ~state.slice91;
		state.slice142 = state.slice43 ^ state.slice142;
		state.slice19 = state.slice142 ^ state.slice19;
		state.slice19 = state.slice76 | state.slice19;
		state.slice146 = state.slice38 & state.slice146;
		state.slice146 = state.slice126 ^ state.slice146;
		// slice133 & ~slice38 here and slice38 & ~slice133 further down read the same slice133,
		// which is not written until that later step rebuilds it for the slice55 sum.
		state.slice142 = state.slice133 & ~state.slice38;
		state.slice142 = state.slice92 ^ state.slice142;
		state.slice142 = state.slice142 & ~state.slice132;
		state.slice142 = state.slice113 ^ state.slice142;
		state.slice142 = state.slice56 & ~state.slice142;
		state.slice142 = state.slice100 ^ state.slice142;
		// slice112 absorbs the slice142 sum; it later gates the slice73, slice56, slice182,
		// slice173, slice142, slice95 and slice148 terms.
		state.slice112 = state.slice142 ^ state.slice112;
		state.slice142 = state.slice38 & state.slice30;
		state.slice142 = state.slice142 & ~state.slice54;
		state.slice100 = state.slice38 & ~state.slice30;
		state.slice100 = state.slice43 ^ state.slice100;
		state.slice100 = state.slice100 & ~state.slice54;
		state.slice100 = state.slice104 ^ state.slice100;
		state.slice100 = state.slice100 & ~state.slice76;
		state.slice100 = state.slice3 ^ state.slice100;
		// slice100 collects terms built from slice30, slice54, slice104, slice76 and slice3, then
		// ORs in slice46; it waits for the slice19 sum before going into slice9.
		state.slice100 = state.slice46 | state.slice100;
		state.slice3 = state.slice38 & state.slice126;
		state.slice17 = state.slice3 ^ state.slice17;
		state.slice17 = state.slice56 & state.slice17;
		// slice3 is rebuilt as slice139 ^ (slice38 & ~slice164); its OR with slice54 becomes
		// slice104, and its XOR with (slice38 & slice30) & ~slice54 becomes slice142.
		state.slice3 = state.slice38 & ~state.slice164;
		state.slice3 = state.slice139 ^ state.slice3;
		state.slice104 = state.slice54 | state.slice3;
		state.slice142 = state.slice3 ^ state.slice142;
		state.slice150 = state.slice150 | state.slice38;
		state.slice150 = state.slice87 ^ state.slice150;
		state.slice150 = state.slice150 & ~state.slice132;
		state.slice150 = state.slice88 ^ state.slice150;
		state.slice88 = state.slice38 & state.slice164;
		state.slice88 = state.slice139 ^ state.slice88;
		state.slice27 = state.slice88 ^ state.slice27;
		state.slice27 = state.slice76 | state.slice27;
		state.slice27 = state.slice144 ^ state.slice27;
		state.slice27 = state.slice27 | state.slice46;
		state.slice144 = state.slice38 & state.slice157;
		state.slice144 = state.slice139 ^ state.slice144;
		state.slice65 = state.slice38 & state.slice65;
		state.slice65 = state.slice70 ^ state.slice65;
		state.slice143 = state.slice65 ^ state.slice143;
		// slice65 is reused as slice157 ^ (slice38 & ~slice139) after its gated value has gone
		// into slice143; it then feeds slice148, slice166 and the slice91 term.
		state.slice65 = state.slice38 & ~state.slice139;
		state.slice65 = state.slice157 ^ state.slice65;
		state.slice148 = state.slice65 ^ state.slice148;
		state.slice166 = state.slice65 ^ state.slice166;
		state.slice166 = state.slice166 & ~state.slice76;
		state.slice57 = state.slice57 | state.slice38;
		state.slice57 = state.slice70 ^ state.slice57;
		state.slice57 = state.slice132 | state.slice57;
		state.slice57 = state.slice90 ^ state.slice57;
		state.slice57 = state.slice56 & state.slice57;
		state.slice57 = state.slice143 ^ state.slice57;
		// slice51 absorbs the slice57 sum, built from slice90, slice143 and the slice70 term under
		// the slice132 and slice56 gates.
		state.slice51 = state.slice57 ^ state.slice51;
		state.slice57 = state.slice38 & state.slice30;
		state.slice57 = state.slice91 ^ state.slice57;
		state.slice91 = state.slice54 & ~state.slice57;
		state.slice91 = state.slice65 ^ state.slice91;
		state.slice91 = state.slice91 & ~state.slice76;
		state.slice91 = state.slice142 ^ state.slice91;
		state.slice91 = state.slice46 | state.slice91;
		state.slice57 = state.slice54 | state.slice57;
		state.slice57 = state.slice138 ^ state.slice57;
		state.slice57 = state.slice76 | state.slice57;
		state.slice57 = state.slice148 ^ state.slice57;
		state.slice57 = state.slice57 & ~state.slice46;
		// Same slice38 & ~slice66 as before, now with slice54 forced on and slice144 (slice139 ^
		// (slice38 & slice157)) added; the sum joins slice19 and slice100 before slice9 takes
		// them.
		state.slice148 = state.slice38 & ~state.slice66;
		state.slice148 = state.slice54 | state.slice148;
		state.slice148 = state.slice144 ^ state.slice148;
		state.slice19 = state.slice148 ^ state.slice19;
		state.slice100 = state.slice19 ^ state.slice100;
		state.slice9 = state.slice100 ^ state.slice9;
		// slice9 and slice134 are split into their patterns and combined with slice63: slice148
		// and slice138 both receive slice134 & ~slice9, and slice142 gets slice9 & ~slice134
		// through the AND-then-XOR idiom. Example: slice9 = 1, slice134 = 0 gives slice100 = 1,
		// slice148 = 0 and slice142 = 1.
		state.slice100 = state.slice9 ^ state.slice134;
		state.slice19 = state.slice100 & ~state.slice63;
		state.slice148 = state.slice134 & ~state.slice9;
		state.slice144 = state.slice148 & state.slice63;
		state.slice138 = state.slice134 & ~state.slice9;
		state.slice142 = state.slice134 & state.slice9;
		state.slice142 = state.slice9 ^ state.slice142;
		state.slice19 = state.slice142 ^ state.slice19;
		// slice19 ends as slice89 & ~((slice9 & ~slice134) ^ ((slice9 ^ slice134) & ~slice63)) and
		// is held until the slice102 term is added just before the slice30 update.
		state.slice19 = state.slice89 & ~state.slice19;
		// slice133 is rebuilt from slice38 & ~slice133, slice126, slice132, slice146 and slice150,
		// then folded into slice55, which drives the block that follows.
		state.slice133 = state.slice38 & ~state.slice133;
		state.slice133 = state.slice126 ^ state.slice133;
		state.slice133 = state.slice132 | state.slice133;
		state.slice133 = state.slice146 ^ state.slice133;
		state.slice133 = state.slice56 & ~state.slice133;
		state.slice133 = state.slice150 ^ state.slice133;
		// From here slice55 selects among the values prepared from slice31, slice39 and slice63 at
		// the top, with slice47 and slice89 as outer gates; results go into slice86, slice10 and
		// slice124, and slice187 keeps one for later.
		state.slice55 = state.slice133 ^ state.slice55;
		// slice140 still holds slice31 & (slice39 ^ slice63) from the top; the AND keeps those
		// lanes only where slice55 is set.
		state.slice140 = state.slice140 & state.slice55;
		state.slice140 = state.slice153 ^ state.slice140;
		state.slice140 = state.slice47 & ~state.slice140;
		state.slice179 = state.slice55 | state.slice179;
		state.slice179 = state.slice153 ^ state.slice179;
		state.slice85 = state.slice179 ^ state.slice85;
		state.slice58 = state.slice58 & ~state.slice55;
		state.slice58 = state.slice147 ^ state.slice58;
		state.slice58 = state.slice47 & state.slice58;
		state.slice179 = state.slice180 & state.slice55;
		state.slice179 = state.slice160 ^ state.slice179;
		state.slice140 = state.slice179 ^ state.slice140;
		state.slice140 = state.slice89 & ~state.slice140;
		state.slice140 = state.slice85 ^ state.slice140;
		state.slice86 = state.slice140 ^ state.slice86;
		state.slice140 = state.slice55 & state.slice147;
		state.slice140 = state.slice63 ^ state.slice140;
		state.slice187 = state.slice55 & ~state.slice187;
		state.slice187 = state.slice8 ^ state.slice187;
		state.slice187 = state.slice47 & ~state.slice187;
		// slice184 still holds slice31 & ~slice63; it is ANDed with slice55, added to slice182 and
		// gated by ~slice47 before slice140 is XORed in.
		state.slice184 = state.slice184 & state.slice55;
		state.slice184 = state.slice182 ^ state.slice184;
		state.slice184 = state.slice47 & ~state.slice184;
		state.slice184 = state.slice140 ^ state.slice184;
		state.slice140 = state.slice183 & state.slice55;
		state.slice140 = state.slice185 ^ state.slice140;
		state.slice140 = state.slice47 & state.slice140;
		state.slice185 = state.slice55 | state.slice63;
		state.slice185 = state.slice95 ^ state.slice185;
		state.slice182 = state.slice55 & ~state.slice95;
		state.slice182 = state.slice155 ^ state.slice182;
		state.slice182 = state.slice47 & state.slice182;
		state.slice182 = state.slice185 ^ state.slice182;
		state.slice186 = state.slice186 & ~state.slice55;
		state.slice186 = state.slice147 ^ state.slice186;
		state.slice180 = state.slice55 & ~state.slice180;
		state.slice180 = state.slice63 ^ state.slice180;
		state.slice187 = state.slice180 ^ state.slice187;
		state.slice187 = state.slice89 & ~state.slice187;
		state.slice187 = state.slice182 ^ state.slice187;
		// Unlike the neighbouring outputs, the result stays in slice187 while slice56 is only
		// read; slice187 is later split against slice22 and slice14.
		state.slice187 = state.slice187 ^ state.slice56;
		state.slice178 = state.slice55 & ~state.slice178;
		state.slice178 = state.slice95 ^ state.slice178;
		state.slice58 = state.slice178 ^ state.slice58;
		state.slice18 = state.slice18 & state.slice55;
		state.slice18 = state.slice48 ^ state.slice18;
		state.slice140 = state.slice18 ^ state.slice140;
		state.slice140 = state.slice89 & ~state.slice140;
		state.slice140 = state.slice184 ^ state.slice140;
		state.slice10 = state.slice140 ^ state.slice10;
		state.slice183 = state.slice183 & state.slice55;
		state.slice183 = state.slice181 ^ state.slice183;
		state.slice183 = state.slice47 & ~state.slice183;
		state.slice183 = state.slice186 ^ state.slice183;
		state.slice183 = state.slice89 & state.slice183;
		state.slice183 = state.slice58 ^ state.slice183;
		// slice124 changes only here, so the OR masks in the slice42 block above saw its entry
		// value, while the slice74 step and the final slice26 block see this one.
		state.slice124 = state.slice183 ^ state.slice124;
		// slice96 starts from slice38 & ~slice96 with the entry slice68 added and slice132
		// cleared; it waits for slice137 before going into slice17 and slice29.
		state.slice96 = state.slice38 & ~state.slice96;
		state.slice96 = state.slice68 ^ state.slice96;
		state.slice96 = state.slice96 & ~state.slice132;
		state.slice68 = state.slice38 & ~state.slice30;
		state.slice68 = state.slice139 ^ state.slice68;
		state.slice68 = state.slice68 & state.slice54;
		state.slice68 = state.slice131 ^ state.slice68;
		// slice131 is reassigned as slice125 ^ (slice38 & ~slice164) only after slice68 has read
		// its earlier value; with slice104 and slice166 it sums, through slice57, into slice129.
		state.slice131 = state.slice38 & ~state.slice164;
		state.slice131 = state.slice125 ^ state.slice131;
		state.slice104 = state.slice131 ^ state.slice104;
		state.slice166 = state.slice104 ^ state.slice166;
		state.slice57 = state.slice166 ^ state.slice57;
		// slice129 changes here; the mask on slice0 above saw the entry value, and every later
		// slice129 gate in the slice117 block sees this one.
		state.slice129 = state.slice57 ^ state.slice129;
		state.slice125 = state.slice38 & state.slice125;
		state.slice125 = state.slice30 ^ state.slice125;
		state.slice125 = state.slice54 | state.slice125;
		state.slice125 = state.slice3 ^ state.slice125;
		state.slice125 = state.slice125 & ~state.slice76;
		state.slice125 = state.slice68 ^ state.slice125;
		state.slice91 = state.slice125 ^ state.slice91;
		state.slice121 = state.slice91 ^ state.slice121;
		state.slice91 = state.slice121 | state.slice33;
		state.slice125 = state.slice154 & ~state.slice121;
		// Third evaluation of slice38 & ~slice66 from the same inputs; after slice127 is added it
		// feeds slice128 and, through slice27, slice61.
		state.slice66 = state.slice38 & ~state.slice66;
		state.slice66 = state.slice127 ^ state.slice66;
		state.slice128 = state.slice66 ^ state.slice128;
		state.slice128 = state.slice76 | state.slice128;
		state.slice128 = state.slice111 ^ state.slice128;
		state.slice27 = state.slice128 ^ state.slice27;
		// slice61 absorbs the slice27 sum; the next steps expand slice61 against slice7, slice37,
		// slice31 and slice15 into patterns reused by the slice29 and slice23 blocks.
		state.slice61 = state.slice27 ^ state.slice61;
		// slice61 & ~slice7 is formed into slice27 and slice57, and slice61 & slice7 into
		// slice128, slice66, slice48 and slice185; each copy is then combined with a different
		// partner, so they are not interchangeable.
		state.slice27 = state.slice61 & ~state.slice7;
		state.slice128 = state.slice61 & state.slice7;
		state.slice128 = state.slice37 ^ state.slice128;
		state.slice111 = state.slice61 & state.slice137;
		state.slice66 = state.slice61 & state.slice7;
		state.slice66 = state.slice141 ^ state.slice66;
		state.slice127 = state.slice31 & ~state.slice61;
		state.slice68 = state.slice61 & ~state.slice15;
		state.slice3 = state.slice61 & state.slice78;
		state.slice3 = state.slice137 ^ state.slice3;
		state.slice57 = state.slice61 & ~state.slice7;
		state.slice57 = state.slice137 ^ state.slice57;
		state.slice166 = state.slice61 & ~state.slice37;
		state.slice166 = state.slice141 ^ state.slice166;
		state.slice104 = state.slice52 ^ state.slice61;
		// slice131 = slice61 | slice31, so slice139 = slice131 & ~slice31 is slice61 & ~slice31;
		// likewise slice186 = slice61 & slice31 makes slice181 equal slice31 & ~slice61, the same
		// value as slice127 above.
		state.slice131 = state.slice61 | state.slice31;
		state.slice139 = state.slice131 & ~state.slice31;
		state.slice183 = state.slice15 | state.slice131;
		state.slice58 = state.slice131 & ~state.slice15;
		state.slice186 = state.slice61 & state.slice31;
		state.slice181 = state.slice31 & ~state.slice186;
		state.slice140 = state.slice181 & ~state.slice15;
		state.slice184 = state.slice15 | state.slice181;
		state.slice18 = state.slice141 ^ state.slice61;
		state.slice48 = state.slice61 & state.slice7;
		state.slice178 = state.slice61 ^ state.slice31;
		state.slice95 = state.slice61 & ~state.slice137;
		state.slice95 = state.slice7 ^ state.slice95;
		state.slice52 = state.slice61 & ~state.slice52;
		state.slice52 = state.slice37 ^ state.slice52;
		state.slice182 = state.slice61 & state.slice78;
		state.slice182 = state.slice7 ^ state.slice182;
		// slice180 = slice61 & ~slice31 & ~slice15: a lane is set only when slice61 is 1 and both
		// slice31 and slice15 are 0.
		state.slice180 = state.slice61 & ~state.slice31;
		state.slice180 = state.slice180 & ~state.slice15;
		state.slice147 = state.slice61 & state.slice165;
		state.slice147 = state.slice137 ^ state.slice147;
		state.slice185 = state.slice61 & state.slice7;
		state.slice185 = state.slice137 ^ state.slice185;
		state.slice137 = state.slice38 & ~state.slice30;
		state.slice137 = state.slice113 ^ state.slice137;
		state.slice96 = state.slice137 ^ state.slice96;
		state.slice17 = state.slice96 ^ state.slice17;
		// slice29 absorbs the slice17 sum; the terms below are gated by ~slice29, ~slice53 and
		// slice45 and end in the slice2, slice159, slice4 and slice22 updates.
		state.slice29 = state.slice17 ^ state.slice29;
		state.slice17 = state.slice29 & ~state.slice7;
		state.slice17 = state.slice128 ^ state.slice17;
		state.slice182 = state.slice182 & ~state.slice29;
		state.slice182 = state.slice18 ^ state.slice182;
		// slice111 still holds slice61 & slice137, that is slice61 & slice7 & slice37; this term
		// keeps it only where slice29 is clear, adds slice37 and masks with ~slice53.
		state.slice18 = state.slice111 & ~state.slice29;
		state.slice18 = state.slice37 ^ state.slice18;
		state.slice18 = state.slice18 & ~state.slice53;
		state.slice147 = state.slice147 & ~state.slice29;
		state.slice147 = state.slice48 ^ state.slice147;
		// slice141 still holds slice37 | slice7; OR-ing in slice29 and adding slice66 (slice141 ^
		// (slice61 & slice7)) starts the term that ends in slice4.
		state.slice141 = state.slice141 | state.slice29;
		state.slice141 = state.slice66 ^ state.slice141;
		state.slice141 = state.slice141 & ~state.slice53;
		state.slice66 = state.slice185 & ~state.slice29;
		state.slice66 = state.slice78 ^ state.slice66;
		state.slice66 = state.slice66 & ~state.slice53;
		state.slice78 = state.slice165 & ~state.slice29;
		state.slice78 = state.slice185 ^ state.slice78;
		state.slice78 = state.slice78 & ~state.slice53;
		state.slice78 = state.slice147 ^ state.slice78;
		state.slice78 = state.slice45 & ~state.slice78;
		state.slice147 = state.slice29 & ~state.slice7;
		state.slice147 = state.slice165 ^ state.slice147;
		state.slice165 = state.slice3 & ~state.slice29;
		state.slice165 = state.slice52 ^ state.slice165;
		state.slice66 = state.slice165 ^ state.slice66;
		state.slice66 = state.slice45 & ~state.slice66;
		state.slice165 = state.slice21 & ~state.slice29;
		state.slice52 = state.slice29 | state.slice104;
		state.slice52 = state.slice52 & ~state.slice53;
		state.slice166 = state.slice166 | state.slice29;
		state.slice166 = state.slice57 ^ state.slice166;
		state.slice166 = state.slice53 | state.slice166;
		state.slice166 = state.slice17 ^ state.slice166;
		state.slice78 = state.slice166 ^ state.slice78;
		state.slice2 = state.slice78 ^ state.slice2;
		state.slice78 = state.slice29 & state.slice27;
		state.slice78 = state.slice78 & ~state.slice53;
		state.slice78 = state.slice147 ^ state.slice78;
		state.slice78 = state.slice45 & ~state.slice78;
		state.slice147 = state.slice95 & ~state.slice29;
		state.slice147 = state.slice128 ^ state.slice147;
		state.slice52 = state.slice147 ^ state.slice52;
		state.slice66 = state.slice52 ^ state.slice66;
		// slice159 absorbs the slice66 sum; it becomes the third operand of the slice32 and
		// slice76 splits further down.
		state.slice159 = state.slice66 ^ state.slice159;
		state.slice111 = state.slice29 & ~state.slice111;
		state.slice111 = state.slice95 ^ state.slice111;
		state.slice18 = state.slice111 ^ state.slice18;
		state.slice104 = state.slice29 & ~state.slice104;
		state.slice104 = state.slice128 ^ state.slice104;
		state.slice141 = state.slice104 ^ state.slice141;
		state.slice141 = state.slice45 & ~state.slice141;
		state.slice141 = state.slice18 ^ state.slice141;
		state.slice4 = state.slice141 ^ state.slice4;
		state.slice27 = state.slice29 & state.slice27;
		state.slice27 = state.slice3 ^ state.slice27;
		state.slice27 = state.slice53 | state.slice27;
		state.slice27 = state.slice182 ^ state.slice27;
		state.slice78 = state.slice27 ^ state.slice78;
		// slice22 absorbs the last sum of the slice29 block, and slice187 from the slice55 block
		// is split against it.
		state.slice22 = state.slice78 ^ state.slice22;
		// Expands slice187 and slice22; slice3 = (slice187 & ~slice22) | slice22 equals slice187 |
		// slice22, the same as slice78. Example: slice187 = 1, slice22 = 0 gives slice78 = slice27
		// = slice182 = slice3 = 1 and slice141 = slice104 = 0.
		state.slice78 = state.slice187 | state.slice22;
		state.slice27 = state.slice187 ^ state.slice22;
		state.slice182 = state.slice187 & ~state.slice22;
		state.slice3 = state.slice182 | state.slice22;
		state.slice141 = state.slice22 & ~state.slice187;
		state.slice18 = state.slice22 & ~state.slice141;
		state.slice104 = state.slice22 & state.slice187;
		// slice71 takes the masked slice0; the sum through slice114 and slice102 lands in slice44,
		// which with slice132 and slice122 drives the next block.
		state.slice71 = state.slice0 ^ state.slice71;
		state.slice114 = state.slice71 ^ state.slice114;
		state.slice114 = state.slice117 & ~state.slice114;
		state.slice114 = state.slice94 ^ state.slice114;
		state.slice102 = state.slice114 ^ state.slice102;
		state.slice44 = state.slice102 ^ state.slice44;
		// slice114 and slice102 both get slice44 & ~slice132 & ~slice122; slice94 = slice132 |
		// slice44, and (slice122 | slice94) ^ slice94 reduces to slice122 & ~slice94.
		state.slice102 = state.slice44 & ~state.slice132;
		state.slice114 = state.slice102 & ~state.slice122;
		state.slice102 = state.slice102 & ~state.slice122;
		state.slice94 = state.slice132 | state.slice44;
		state.slice71 = state.slice122 | state.slice94;
		state.slice71 = state.slice94 ^ state.slice71;
		state.slice82 = state.slice71 ^ state.slice82;
		state.slice82 = state.slice36 | state.slice82;
		// slice94 & ~slice132 equals slice44 & ~slice132; OR-ing slice122 gives the slice71 value
		// that later absorbs slice66 before feeding slice156.
		state.slice71 = state.slice94 & ~state.slice132;
		state.slice71 = state.slice122 | state.slice71;
		state.slice102 = state.slice94 ^ state.slice102;
		state.slice102 = state.slice56 & ~state.slice102;
		state.slice102 = state.slice132 ^ state.slice102;
		state.slice162 = state.slice102 ^ state.slice162;
		state.slice162 = state.slice108 | state.slice162;
		// slice102 = slice132 & ~slice44, the opposite split of slice44 & ~slice132; it feeds
		// slice99 and, cut by ~slice122, the slice101 term.
		state.slice102 = state.slice132 & ~state.slice44;
		state.slice99 = state.slice102 ^ state.slice99;
		state.slice99 = state.slice56 & state.slice99;
		state.slice82 = state.slice99 ^ state.slice82;
		state.slice82 = state.slice82 & ~state.slice108;
		state.slice99 = state.slice102 & ~state.slice122;
		state.slice99 = state.slice99 & ~state.slice56;
		state.slice99 = state.slice36 | state.slice99;
		state.slice102 = state.slice102 & ~state.slice122;
		state.slice102 = state.slice94 ^ state.slice102;
		state.slice101 = state.slice102 ^ state.slice101;
		state.slice101 = state.slice36 | state.slice101;
		// slice102 = slice44 ^ slice132 stays unchanged until it is mixed with slice44 & ~slice122
		// in the slice115 chain; slice0 becomes (slice122 | slice102) ^ slice94 for the slice128
		// and slice71 terms.
		state.slice102 = state.slice44 ^ state.slice132;
		state.slice0 = state.slice122 | state.slice102;
		state.slice0 = state.slice94 ^ state.slice0;
		state.slice128 = state.slice56 & ~state.slice0;
		state.slice114 = state.slice102 ^ state.slice114;
		state.slice114 = state.slice56 | state.slice114;
		// slice111 = slice44 & slice132; (slice122 | slice111) ^ slice111 leaves slice122 &
		// ~slice111, and slice132 & ~slice111 equals slice132 & ~slice44.
		state.slice111 = state.slice44 & state.slice132;
		state.slice72 = state.slice111 ^ state.slice72;
		state.slice72 = state.slice36 | state.slice72;
		state.slice95 = state.slice111 & ~state.slice122;
		state.slice95 = state.slice94 ^ state.slice95;
		state.slice95 = state.slice36 | state.slice95;
		state.slice66 = state.slice122 | state.slice111;
		state.slice66 = state.slice111 ^ state.slice66;
		state.slice163 = state.slice66 ^ state.slice163;
		state.slice163 = state.slice36 | state.slice163;
		state.slice66 = state.slice111 & state.slice56;
		state.slice52 = state.slice122 | state.slice111;
		state.slice52 = state.slice102 ^ state.slice52;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice99 = state.slice66 ^ state.slice99;
		state.slice66 = state.slice132 & ~state.slice111;
		state.slice52 = state.slice122 | state.slice66;
		state.slice52 = state.slice56 & ~state.slice52;
		state.slice147 = state.slice122 | state.slice66;
		state.slice147 = state.slice94 ^ state.slice147;
		state.slice52 = state.slice147 ^ state.slice52;
		state.slice95 = state.slice52 ^ state.slice95;
		state.slice95 = state.slice95 & ~state.slice108;
		state.slice71 = state.slice66 ^ state.slice71;
		state.slice156 = state.slice71 ^ state.slice156;
		state.slice72 = state.slice156 ^ state.slice72;
		state.slice162 = state.slice72 ^ state.slice162;
		// slice23 absorbs the slice162 sum; slice139 still holds slice61 & ~slice31, so slice139 ^
		// slice23 starts the slice23 block that updates slice32, slice50 and slice54.
		state.slice23 = state.slice162 ^ state.slice23;
		state.slice162 = state.slice139 ^ state.slice23;
		state.slice72 = state.slice15 | state.slice162;
		state.slice156 = state.slice162 & state.slice15;
		state.slice156 = state.slice162 ^ state.slice156;
		state.slice156 = state.slice7 & ~state.slice156;
		// slice186 is slice61 & slice31 and slice131 is slice61 | slice31 here; slice131 ^
		// (slice23 & ~slice186) feeds slice68 and, unchanged, the slice54 sum.
		state.slice162 = state.slice23 & ~state.slice186;
		state.slice162 = state.slice131 ^ state.slice162;
		state.slice68 = state.slice162 ^ state.slice68;
		state.slice68 = state.slice7 & ~state.slice68;
		state.slice66 = state.slice23 & state.slice178;
		state.slice66 = state.slice131 ^ state.slice66;
		state.slice66 = state.slice15 | state.slice66;
		state.slice52 = state.slice23 & ~state.slice131;
		state.slice52 = state.slice127 ^ state.slice52;
		state.slice72 = state.slice52 ^ state.slice72;
		state.slice72 = state.slice7 & ~state.slice72;
		state.slice52 = state.slice23 & state.slice61;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice72 = state.slice66 ^ state.slice72;
		state.slice72 = state.slice39 & state.slice72;
		state.slice66 = state.slice23 & ~state.slice186;
		state.slice66 = state.slice127 ^ state.slice66;
		state.slice180 = state.slice66 ^ state.slice180;
		state.slice68 = state.slice180 ^ state.slice68;
		state.slice68 = state.slice39 & state.slice68;
		state.slice180 = state.slice23 & state.slice61;
		state.slice180 = state.slice31 ^ state.slice180;
		state.slice140 = state.slice180 ^ state.slice140;
		state.slice140 = state.slice7 & state.slice140;
		state.slice180 = state.slice23 & ~state.slice131;
		state.slice180 = state.slice139 ^ state.slice180;
		state.slice140 = state.slice180 ^ state.slice140;
		state.slice140 = state.slice39 & ~state.slice140;
		state.slice178 = state.slice23 & ~state.slice178;
		state.slice178 = state.slice186 ^ state.slice178;
		state.slice58 = state.slice178 ^ state.slice58;
		state.slice178 = state.slice23 & state.slice131;
		state.slice178 = state.slice181 ^ state.slice178;
		state.slice184 = state.slice178 ^ state.slice184;
		state.slice184 = state.slice7 & state.slice184;
		// slice83 has held slice15 | slice31 since the top; adding slice178 and then slice81
		// (slice7 & ~(slice31 & slice15)) builds the term slice140 carries into its XOR with
		// slice122.
		state.slice83 = state.slice178 ^ state.slice83;
		state.slice81 = state.slice83 ^ state.slice81;
		state.slice140 = state.slice81 ^ state.slice140;
		state.slice140 = state.slice140 ^ state.slice122;
		// slice81 is rebuilt: (slice23 & slice61) ^ slice61 is slice61 & ~slice23, restricted to
		// slice15 lanes and cleared where slice7 is set, before slice58 is added.
		state.slice81 = state.slice23 & state.slice61;
		state.slice81 = state.slice61 ^ state.slice81;
		state.slice81 = state.slice81 & state.slice15;
		state.slice81 = state.slice7 & ~state.slice81;
		state.slice81 = state.slice58 ^ state.slice81;
		state.slice58 = state.slice23 & ~state.slice131;
		state.slice58 = state.slice131 ^ state.slice58;
		state.slice183 = state.slice58 ^ state.slice183;
		state.slice183 = state.slice7 & state.slice183;
		state.slice183 = state.slice39 & ~state.slice183;
		state.slice183 = state.slice81 ^ state.slice183;
		// slice32 absorbs the slice183 sum; then slice183, slice81 and slice58 each get slice32 &
		// ~slice159, slice131 gets slice159 & ~slice32 and slice83 gets slice159 | slice32.
		state.slice32 = state.slice183 ^ state.slice32;
		state.slice183 = state.slice32 & ~state.slice159;
		state.slice81 = state.slice32 & ~state.slice159;
		state.slice58 = state.slice32 & ~state.slice159;
		state.slice131 = state.slice159 | state.slice32;
		state.slice131 = state.slice32 ^ state.slice131;
		state.slice83 = state.slice159 | state.slice32;
		state.slice178 = state.slice23 & ~state.slice61;
		state.slice178 = state.slice139 ^ state.slice178;
		// slice139 is reused for slice178 ^ slice15 once its old value, slice61 & ~slice31, has
		// been read for the last time.
		state.slice139 = state.slice178 ^ state.slice15;
		state.slice184 = state.slice139 ^ state.slice184;
		state.slice68 = state.slice184 ^ state.slice68;
		// slice50 absorbs the slice68 sum, then is expanded with slice4: slice181 = slice4 &
		// ~slice50 makes slice186 = slice4 & ~slice181 equal slice4 & slice50. Example: slice50 =
		// 1, slice4 = 0 gives slice68 = slice139 = slice180 = 1 and slice181 = slice186 = 0.
		state.slice50 = state.slice68 ^ state.slice50;
		state.slice68 = state.slice4 | state.slice50;
		state.slice184 = state.slice50 & state.slice4;
		state.slice139 = state.slice50 ^ state.slice4;
		state.slice181 = state.slice4 & ~state.slice50;
		state.slice186 = state.slice4 & ~state.slice181;
		state.slice180 = state.slice50 & ~state.slice4;
		state.slice66 = state.slice4 | state.slice180;
		// slice178 (slice139's old value plus slice23 & ~slice61) is ORed with slice15 and summed
		// with slice162, slice156 and slice72 into slice54.
		state.slice178 = state.slice15 | state.slice178;
		state.slice178 = state.slice162 ^ state.slice178;
		state.slice156 = state.slice178 ^ state.slice156;
		state.slice72 = state.slice156 ^ state.slice72;
		// slice54 changes only here; every earlier slice54 mask in the slice38 block used its
		// entry value.
		state.slice54 = state.slice72 ^ state.slice54;
		// slice56, still its entry value, gates slice71 and slice111; the slice163 sum built from
		// them goes into slice117.
		state.slice71 = state.slice56 | state.slice71;
		state.slice71 = state.slice0 ^ state.slice71;
		state.slice71 = state.slice71 & ~state.slice36;
		state.slice111 = state.slice56 | state.slice111;
		state.slice163 = state.slice111 ^ state.slice163;
		state.slice163 = state.slice108 | state.slice163;
		state.slice163 = state.slice99 ^ state.slice163;
		// slice117 is updated here; the reads in the slice19 and slice114 chains saw its entry
		// value. The next block splits slice117 against slice134, slice11 and slice161 and gates
		// with slice41, slice129 and slice112.
		state.slice117 = state.slice163 ^ state.slice117;
		// slice163 = slice117 & ~slice134; slice56 and slice0 then both receive slice163 &
		// ~slice161.
		state.slice163 = state.slice117 & ~state.slice134;
		state.slice99 = state.slice163 & ~state.slice11;
		state.slice99 = state.slice117 ^ state.slice99;
		state.slice111 = state.slice161 | state.slice99;
		state.slice111 = state.slice117 ^ state.slice111;
		state.slice111 = state.slice41 | state.slice111;
		state.slice56 = state.slice163 & ~state.slice161;
		state.slice0 = state.slice163 & ~state.slice161;
		// The slice158 term combines slice117, slice1 and slice129; slice130 (slice64 ^ (slice117
		// | slice130)) is added to slice1 before slice130 is reused as slice134 | slice117.
		state.slice158 = state.slice117 & ~state.slice158;
		state.slice158 = state.slice1 ^ state.slice158;
		state.slice1 = state.slice129 & state.slice158;
		state.slice72 = state.slice117 | state.slice67;
		state.slice72 = state.slice72 & ~state.slice129;
		state.slice72 = state.slice158 ^ state.slice72;
		state.slice158 = state.slice134 & ~state.slice117;
		state.slice156 = state.slice158 & ~state.slice11;
		state.slice178 = state.slice156 & ~state.slice161;
		state.slice156 = state.slice161 | state.slice156;
		state.slice130 = state.slice117 | state.slice130;
		state.slice130 = state.slice64 ^ state.slice130;
		state.slice1 = state.slice130 ^ state.slice1;
		state.slice130 = state.slice134 | state.slice117;
		state.slice162 = state.slice11 | state.slice130;
		state.slice127 = state.slice161 | state.slice130;
		state.slice127 = state.slice130 ^ state.slice127;
		// slice52 (twice), slice147 and slice17 each receive slice130 & ~slice11, that is
		// (slice134 | slice117) & ~slice11, before diverging.
		state.slice52 = state.slice130 & ~state.slice11;
		state.slice52 = state.slice134 ^ state.slice52;
		state.slice0 = state.slice52 ^ state.slice0;
		state.slice0 = state.slice41 | state.slice0;
		state.slice52 = state.slice130 & ~state.slice11;
		state.slice147 = state.slice130 & ~state.slice11;
		state.slice94 = state.slice130 & ~state.slice117;
		state.slice166 = state.slice11 | state.slice94;
		state.slice166 = state.slice163 ^ state.slice166;
		state.slice17 = state.slice130 & ~state.slice11;
		state.slice17 = state.slice161 | state.slice17;
		state.slice168 = state.slice117 & state.slice168;
		state.slice168 = state.slice129 & ~state.slice168;
		// slice57 = slice134 & slice117, so slice96 = slice117 & ~slice57 equals slice117 &
		// ~slice134.
		state.slice57 = state.slice134 & state.slice117;
		state.slice185 = state.slice57 & ~state.slice11;
		state.slice185 = state.slice117 ^ state.slice185;
		state.slice48 = state.slice161 | state.slice185;
		state.slice185 = state.slice185 & state.slice161;
		state.slice185 = state.slice117 ^ state.slice185;
		state.slice185 = state.slice41 | state.slice185;
		state.slice96 = state.slice117 & ~state.slice57;
		state.slice137 = state.slice11 | state.slice96;
		state.slice137 = state.slice130 ^ state.slice137;
		state.slice156 = state.slice137 ^ state.slice156;
		state.slice111 = state.slice156 ^ state.slice111;
		state.slice147 = state.slice96 ^ state.slice147;
		state.slice73 = state.slice147 ^ state.slice73;
		state.slice73 = state.slice73 & ~state.slice41;
		state.slice73 = state.slice127 ^ state.slice73;
		state.slice73 = state.slice112 & ~state.slice73;
		state.slice178 = state.slice57 ^ state.slice178;
		state.slice127 = state.slice57 & ~state.slice11;
		state.slice127 = state.slice158 ^ state.slice127;
		state.slice158 = state.slice11 | state.slice117;
		state.slice158 = state.slice130 ^ state.slice158;
		state.slice158 = state.slice161 & ~state.slice158;
		state.slice158 = state.slice117 ^ state.slice158;
		state.slice158 = state.slice158 & ~state.slice41;
		state.slice6 = state.slice6 & ~state.slice117;
		state.slice74 = state.slice117 & state.slice74;
		state.slice74 = state.slice98 ^ state.slice74;
		state.slice74 = state.slice129 & state.slice74;
		state.slice74 = state.slice176 ^ state.slice74;
		state.slice74 = state.slice161 | state.slice74;
		state.slice74 = state.slice1 ^ state.slice74;
		// slice42 is updated a second time, after its first value drove the block near the top;
		// slice74 restarts as slice124 | (slice50 ^ (slice42 & ~slice186)) and slice1 as slice42 &
		// ~slice180, both finished at the end.
		state.slice42 = state.slice74 ^ state.slice42;
		state.slice74 = state.slice42 & ~state.slice186;
		state.slice74 = state.slice50 ^ state.slice74;
		state.slice74 = state.slice124 | state.slice74;
		state.slice1 = state.slice42 & ~state.slice180;
		// slice176 = slice134 ^ slice117 is read by the slice98, slice162, slice182 and slice52
		// terms.
		state.slice176 = state.slice134 ^ state.slice117;
		state.slice98 = state.slice176 & ~state.slice11;
		state.slice98 = state.slice57 ^ state.slice98;
		state.slice48 = state.slice98 ^ state.slice48;
		state.slice185 = state.slice48 ^ state.slice185;
		state.slice162 = state.slice176 ^ state.slice162;
		state.slice17 = state.slice162 ^ state.slice17;
		state.slice0 = state.slice17 ^ state.slice0;
		state.slice73 = state.slice0 ^ state.slice73;
		// slice14 absorbs the slice73 sum and is ANDed with slice187, slice22 and their patterns.
		// Example: slice14 = 1, slice187 = 1 makes slice73 = (1 & 1) ^ 1 = 0, that is slice187 &
		// ~slice14.
		state.slice14 = state.slice73 ^ state.slice14;
		state.slice73 = state.slice14 & state.slice187;
		state.slice73 = state.slice187 ^ state.slice73;
		state.slice0 = state.slice78 ^ state.slice14;
		state.slice17 = state.slice14 & state.slice187;
		state.slice17 = state.slice22 ^ state.slice17;
		state.slice162 = state.slice14 & state.slice141;
		state.slice48 = state.slice14 & ~state.slice187;
		state.slice48 = state.slice187 ^ state.slice48;
		state.slice98 = state.slice14 & state.slice22;
		state.slice98 = state.slice141 ^ state.slice98;
		state.slice57 = state.slice14 & state.slice182;
		state.slice57 = state.slice3 ^ state.slice57;
		state.slice3 = state.slice14 & state.slice3;
		state.slice3 = state.slice104 ^ state.slice3;
		state.slice130 = state.slice14 & ~state.slice27;
		state.slice130 = state.slice141 ^ state.slice130;
		state.slice147 = state.slice14 & ~state.slice187;
		state.slice147 = state.slice22 ^ state.slice147;
		state.slice96 = state.slice14 & ~state.slice187;
		state.slice96 = state.slice182 ^ state.slice96;
		state.slice156 = state.slice14 & state.slice27;
		state.slice156 = state.slice27 ^ state.slice156;
		state.slice137 = state.slice14 & ~state.slice78;
		state.slice137 = state.slice104 ^ state.slice137;
		state.slice104 = state.slice14 & state.slice187;
		state.slice104 = state.slice182 ^ state.slice104;
		// slice182 is reused for slice163 ^ (slice176 & ~slice11), the start of the slice56 term
		// that ends in slice36.
		state.slice182 = state.slice176 & ~state.slice11;
		state.slice182 = state.slice163 ^ state.slice182;
		state.slice56 = state.slice182 ^ state.slice56;
		state.slice56 = state.slice56 & ~state.slice41;
		state.slice56 = state.slice112 & ~state.slice56;
		state.slice182 = state.slice161 | state.slice176;
		state.slice182 = state.slice99 ^ state.slice182;
		state.slice182 = state.slice182 & ~state.slice41;
		state.slice182 = state.slice178 ^ state.slice182;
		state.slice182 = state.slice112 & state.slice182;
		state.slice182 = state.slice111 ^ state.slice182;
		state.slice105 = state.slice182 ^ state.slice105;
		state.slice52 = state.slice176 ^ state.slice52;
		state.slice52 = state.slice161 | state.slice52;
		state.slice52 = state.slice166 ^ state.slice52;
		state.slice158 = state.slice52 ^ state.slice158;
		state.slice56 = state.slice158 ^ state.slice56;
		// slice36 changes only here; every earlier OR or AND-NOT with slice36 used its entry
		// value.
		state.slice36 = state.slice56 ^ state.slice36;
		// slice93, slice119 and slice173 start from slice117 and are gated by slice129; the
		// slice173 term, with slice72 added, goes into slice38.
		state.slice172 = state.slice172 & ~state.slice117;
		state.slice93 = state.slice117 & state.slice93;
		state.slice93 = state.slice129 & state.slice93;
		state.slice119 = state.slice117 & ~state.slice119;
		state.slice119 = state.slice177 ^ state.slice119;
		state.slice119 = state.slice129 & state.slice119;
		state.slice119 = state.slice6 ^ state.slice119;
		state.slice119 = state.slice161 | state.slice119;
		state.slice173 = state.slice117 & state.slice173;
		state.slice173 = state.slice97 ^ state.slice173;
		state.slice173 = state.slice129 & state.slice173;
		state.slice173 = state.slice172 ^ state.slice173;
		state.slice173 = state.slice161 | state.slice173;
		state.slice173 = state.slice72 ^ state.slice173;
		state.slice38 = state.slice173 ^ state.slice38;
		// slice173 is reused for the slice76 sum: (slice161 | slice117) ^ slice127 with slice41
		// forced on, plus slice60, taken as slice112 & ~(...), plus slice185.
		state.slice173 = state.slice161 | state.slice117;
		state.slice173 = state.slice127 ^ state.slice173;
		state.slice173 = state.slice41 | state.slice173;
		state.slice174 = state.slice117 & ~state.slice174;
		state.slice174 = state.slice60 ^ state.slice174;
		state.slice60 = state.slice11 | state.slice117;
		state.slice60 = state.slice161 | state.slice60;
		state.slice60 = state.slice94 ^ state.slice60;
		state.slice173 = state.slice60 ^ state.slice173;
		state.slice173 = state.slice112 & ~state.slice173;
		state.slice173 = state.slice185 ^ state.slice173;
		state.slice76 = state.slice173 ^ state.slice76;
		// slice185 and slice173 both get slice159 | slice32 | slice76, and slice173 then becomes
		// slice76 ^ that, which is (slice159 | slice32) & ~slice76. Example: slice76 = 0, slice32
		// = 1, slice159 = 0 gives slice185 = 1 and slice173 = 1.
		state.slice173 = state.slice32 | state.slice76;
		state.slice185 = state.slice159 | state.slice173;
		state.slice173 = state.slice159 | state.slice173;
		state.slice173 = state.slice76 ^ state.slice173;
		state.slice60 = state.slice76 ^ state.slice32;
		state.slice94 = state.slice159 | state.slice60;
		state.slice127 = state.slice60 & ~state.slice159;
		state.slice72 = state.slice60 ^ state.slice159;
		// slice172 = slice32 & ~slice76, so slice97 = slice32 & ~slice172 equals slice32 & slice76
		// before slice159 is ORed in and slice172 added back.
		state.slice172 = state.slice32 & ~state.slice76;
		state.slice97 = state.slice32 & ~state.slice172;
		state.slice97 = state.slice159 | state.slice97;
		state.slice97 = state.slice172 ^ state.slice97;
		state.slice183 = state.slice172 ^ state.slice183;
		state.slice127 = state.slice172 ^ state.slice127;
		// slice6 = (slice76 & slice32) ^ slice159; slice177 = slice76 & ~slice32, so slice56 =
		// slice32 | slice177 equals slice32 | slice76.
		state.slice6 = state.slice76 & state.slice32;
		state.slice6 = state.slice6 ^ state.slice159;
		state.slice177 = state.slice76 & ~state.slice32;
		state.slice56 = state.slice32 | state.slice177;
		state.slice94 = state.slice56 ^ state.slice94;
		state.slice56 = state.slice56 & ~state.slice159;
		state.slice56 = state.slice76 ^ state.slice56;
		state.slice158 = state.slice159 | state.slice177;
		state.slice158 = state.slice60 ^ state.slice158;
		state.slice60 = state.slice177 & ~state.slice159;
		state.slice58 = state.slice177 ^ state.slice58;
		state.slice171 = state.slice117 & ~state.slice171;
		state.slice171 = state.slice154 ^ state.slice171;
		state.slice171 = state.slice129 & ~state.slice171;
		state.slice171 = state.slice174 ^ state.slice171;
		state.slice119 = state.slice171 ^ state.slice119;
		// slice24 is rewritten here; the following terms are masked by slice24 and gated by
		// slice86 from the slice55 block.
		state.slice24 = state.slice119 ^ state.slice24;
		// slice173, still (slice159 | slice32) & ~slice76, keeps only lanes where slice24 is clear
		// before slice72 (slice60 ^ slice159) is added.
		state.slice173 = state.slice173 & ~state.slice24;
		state.slice173 = state.slice72 ^ state.slice173;
		state.slice119 = state.slice131 & state.slice24;
		state.slice119 = state.slice83 ^ state.slice119;
		state.slice119 = state.slice86 & ~state.slice119;
		state.slice56 = state.slice24 | state.slice56;
		state.slice81 = state.slice24 & ~state.slice81;
		state.slice81 = state.slice94 ^ state.slice81;
		state.slice131 = state.slice131 & state.slice24;
		state.slice131 = state.slice185 ^ state.slice131;
		state.slice119 = state.slice131 ^ state.slice119;
		state.slice131 = state.slice172 & ~state.slice24;
		state.slice131 = state.slice172 ^ state.slice131;
		state.slice131 = state.slice86 & ~state.slice131;
		state.slice131 = state.slice81 ^ state.slice131;
		state.slice158 = state.slice24 & ~state.slice158;
		state.slice158 = state.slice72 ^ state.slice158;
		state.slice83 = state.slice24 & ~state.slice83;
		state.slice83 = state.slice127 ^ state.slice83;
		state.slice83 = state.slice86 & ~state.slice83;
		state.slice83 = state.slice56 ^ state.slice83;
		state.slice172 = state.slice24 & ~state.slice172;
		state.slice172 = state.slice76 ^ state.slice172;
		state.slice172 = state.slice86 & ~state.slice172;
		state.slice172 = state.slice173 ^ state.slice172;
		state.slice97 = state.slice97 ^ state.slice24;
		state.slice173 = state.slice24 & ~state.slice6;
		state.slice173 = state.slice76 ^ state.slice173;
		state.slice173 = state.slice173 & state.slice86;
		state.slice173 = state.slice97 ^ state.slice173;
		state.slice6 = state.slice24 | state.slice6;
		state.slice6 = state.slice72 ^ state.slice6;
		state.slice6 = state.slice86 & ~state.slice6;
		// slice72 becomes slice32 | slice24 and waits for slice40 | slice24 to be XORed in once
		// slice40 is updated.
		state.slice72 = state.slice32 | state.slice24;
		state.slice58 = state.slice58 & state.slice24;
		state.slice58 = state.slice183 ^ state.slice58;
		state.slice58 = state.slice86 & ~state.slice58;
		state.slice58 = state.slice158 ^ state.slice58;
		state.slice158 = state.slice24 & ~state.slice32;
		state.slice60 = state.slice60 & state.slice24;
		state.slice60 = state.slice32 ^ state.slice60;
		state.slice6 = state.slice60 ^ state.slice6;
		state.slice60 = state.slice24 & ~state.slice32;
		state.slice175 = state.slice117 & state.slice175;
		state.slice175 = state.slice136 ^ state.slice175;
		state.slice93 = state.slice175 ^ state.slice93;
		state.slice93 = state.slice93 & ~state.slice161;
		state.slice64 = state.slice117 & ~state.slice64;
		state.slice64 = state.slice167 ^ state.slice64;
		state.slice168 = state.slice64 ^ state.slice168;
		state.slice93 = state.slice168 ^ state.slice93;
		state.slice93 = state.slice93 ^ state.slice44;
		// slice122 changes only here, after its reads as a mask in the slice44 block; slice44 &
		// ~slice122 plus slice102 (still slice44 ^ slice132) sums with slice114, slice71 and
		// slice95 into slice115.
		state.slice122 = state.slice44 & ~state.slice122;
		state.slice122 = state.slice102 ^ state.slice122;
		state.slice114 = state.slice122 ^ state.slice114;
		state.slice71 = state.slice114 ^ state.slice71;
		state.slice95 = state.slice71 ^ state.slice95;
		state.slice115 = state.slice95 ^ state.slice115;
		// slice115 and slice9 are expanded with slice134 and slice63: slice95 = slice9 &
		// ~slice115, slice114 = slice115 & slice9, slice100 = slice115 & ~slice9. Example:
		// slice115 = 1, slice9 = 0 gives slice95 = 0, slice114 = 0 and slice100 = 1.
		state.slice95 = state.slice9 & ~state.slice115;
		state.slice71 = state.slice134 & state.slice95;
		state.slice114 = state.slice115 & state.slice9;
		state.slice102 = state.slice134 & state.slice114;
		state.slice102 = state.slice95 ^ state.slice102;
		state.slice102 = state.slice63 | state.slice102;
		state.slice95 = state.slice9 | state.slice115;
		state.slice95 = state.slice134 & ~state.slice95;
		state.slice95 = state.slice95 & state.slice63;
		state.slice95 = state.slice100 ^ state.slice95;
		state.slice100 = state.slice115 & ~state.slice9;
		state.slice44 = state.slice134 & state.slice100;
		state.slice44 = state.slice100 ^ state.slice44;
		state.slice44 = state.slice44 & state.slice63;
		state.slice71 = state.slice100 ^ state.slice71;
		state.slice168 = state.slice63 | state.slice71;
		state.slice71 = state.slice71 & state.slice63;
		// slice100 becomes slice9 | (slice115 & ~slice9), that is slice9 | slice115, then is XORed
		// with slice134 and limited to slice63 lanes.
		state.slice100 = state.slice9 | state.slice100;
		state.slice64 = state.slice134 & state.slice100;
		state.slice64 = state.slice114 ^ state.slice64;
		state.slice71 = state.slice64 ^ state.slice71;
		state.slice100 = state.slice100 ^ state.slice134;
		state.slice100 = state.slice63 & state.slice100;
		state.slice100 = state.slice142 ^ state.slice100;
		state.slice100 = state.slice89 & ~state.slice100;
		state.slice142 = state.slice115 & ~state.slice63;
		state.slice142 = state.slice148 ^ state.slice142;
		state.slice142 = state.slice89 & ~state.slice142;
		state.slice142 = state.slice71 ^ state.slice142;
		state.slice142 = state.slice142 & ~state.slice112;
		// slice71 = slice115 ^ slice9 drives slice144, slice95, slice64 and slice168 and stays
		// unchanged until it is rebuilt as slice138 ^ (slice63 & slice148).
		state.slice71 = state.slice115 ^ state.slice9;
		state.slice144 = state.slice71 ^ state.slice144;
		state.slice144 = state.slice89 & state.slice144;
		state.slice144 = state.slice95 ^ state.slice144;
		state.slice95 = state.slice134 & ~state.slice71;
		state.slice95 = state.slice9 ^ state.slice95;
		// slice148 and slice95 both receive slice63 | slice95; slice95 is then summed with slice64
		// while slice148 waits for slice138.
		state.slice148 = state.slice63 | state.slice95;
		state.slice95 = state.slice63 | state.slice95;
		state.slice64 = state.slice134 & ~state.slice71;
		state.slice64 = state.slice115 ^ state.slice64;
		state.slice95 = state.slice64 ^ state.slice95;
		state.slice95 = state.slice89 & ~state.slice95;
		state.slice95 = state.slice168 ^ state.slice95;
		state.slice95 = state.slice95 & ~state.slice112;
		state.slice168 = state.slice134 & ~state.slice71;
		state.slice168 = state.slice63 | state.slice168;
		state.slice114 = state.slice134 & ~state.slice115;
		state.slice114 = state.slice71 ^ state.slice114;
		state.slice114 = state.slice114 ^ state.slice63;
		// slice138 held slice134 & ~slice9; adding slice115 gives the term that feeds slice102,
		// slice19 and, via slice95, slice30.
		state.slice138 = state.slice115 ^ state.slice138;
		state.slice102 = state.slice138 ^ state.slice102;
		state.slice19 = state.slice102 ^ state.slice19;
		state.slice95 = state.slice19 ^ state.slice95;
		// slice30 changes only here; the slice38 block read its entry value.
		state.slice30 = state.slice95 ^ state.slice30;
		state.slice17 = state.slice17 & ~state.slice30;
		state.slice95 = state.slice89 & state.slice138;
		state.slice95 = state.slice114 ^ state.slice95;
		state.slice142 = state.slice95 ^ state.slice142;
		// slice40 absorbs the slice142 sum and is split against slice24 and slice32: slice19 and
		// slice102 both get slice40 & ~slice24 & ~slice32, and slice127 = slice24 & ~(slice24 &
		// ~slice40) reduces to slice24 & slice40.
		state.slice40 = state.slice142 ^ state.slice40;
		state.slice142 = state.slice40 ^ state.slice24;
		state.slice95 = state.slice32 | state.slice40;
		state.slice95 = state.slice142 ^ state.slice95;
		state.slice114 = state.slice40 & ~state.slice24;
		state.slice19 = state.slice114 & ~state.slice32;
		state.slice102 = state.slice114 & ~state.slice32;
		state.slice167 = state.slice24 | state.slice114;
		state.slice175 = state.slice167 & ~state.slice32;
		state.slice136 = state.slice167 & ~state.slice32;
		state.slice136 = state.slice24 ^ state.slice136;
		state.slice60 = state.slice114 ^ state.slice60;
		state.slice183 = state.slice114 & ~state.slice32;
		state.slice183 = state.slice24 ^ state.slice183;
		state.slice97 = state.slice40 | state.slice24;
		state.slice72 = state.slice97 ^ state.slice72;
		state.slice97 = state.slice40 & ~state.slice32;
		state.slice56 = state.slice24 & ~state.slice40;
		state.slice102 = state.slice56 ^ state.slice102;
		state.slice127 = state.slice24 & ~state.slice56;
		state.slice175 = state.slice127 ^ state.slice175;
		state.slice81 = state.slice32 | state.slice127;
		state.slice81 = state.slice56 ^ state.slice81;
		state.slice185 = state.slice56 & ~state.slice32;
		state.slice185 = state.slice167 ^ state.slice185;
		state.slice167 = state.slice56 ^ state.slice32;
		state.slice94 = state.slice40 & ~state.slice32;
		state.slice94 = state.slice40 ^ state.slice94;
		state.slice171 = state.slice40 & state.slice24;
		state.slice171 = state.slice171 & ~state.slice32;
		state.slice171 = state.slice127 ^ state.slice171;
		state.slice148 = state.slice138 ^ state.slice148;
		state.slice148 = state.slice89 & state.slice148;
		state.slice168 = state.slice138 ^ state.slice168;
		state.slice148 = state.slice168 ^ state.slice148;
		state.slice148 = state.slice148 | state.slice112;
		state.slice148 = state.slice144 ^ state.slice148;
		state.slice12 = state.slice148 ^ state.slice12;
		// slice148 = (slice134 & slice115) ^ slice71 with slice71 still slice115 ^ slice9; both
		// slice63 & slice148 and slice63 & ~slice148 come from it, leading to slice26.
		state.slice148 = state.slice134 & state.slice115;
		state.slice148 = state.slice71 ^ state.slice148;
		state.slice71 = state.slice63 & state.slice148;
		state.slice71 = state.slice138 ^ state.slice71;
		state.slice100 = state.slice71 ^ state.slice100;
		state.slice148 = state.slice63 & ~state.slice148;
		state.slice148 = state.slice64 ^ state.slice148;
		state.slice148 = state.slice89 & state.slice148;
		state.slice148 = state.slice44 ^ state.slice148;
		state.slice148 = state.slice112 | state.slice148;
		state.slice148 = state.slice100 ^ state.slice148;
		// slice26 absorbs the last slice89-gated sum; the final block splits slice26 against
		// slice4, slice50 and their patterns, gates with the updated slice42 and masks with
		// ~slice124.
		state.slice26 = state.slice148 ^ state.slice26;
		state.slice148 = state.slice26 & state.slice4;
		state.slice148 = state.slice4 ^ state.slice148;
		state.slice148 = state.slice42 & ~state.slice148;
		state.slice100 = state.slice26 & state.slice180;
		state.slice100 = state.slice4 ^ state.slice100;
		state.slice44 = state.slice42 & ~state.slice100;
		state.slice100 = state.slice42 & ~state.slice100;
		state.slice64 = state.slice4 ^ state.slice26;
		state.slice64 = state.slice42 & ~state.slice64;
		state.slice71 = state.slice26 & state.slice139;
		state.slice71 = state.slice139 ^ state.slice71;
		state.slice138 = state.slice42 & ~state.slice26;
		state.slice144 = state.slice26 & state.slice4;
		state.slice144 = state.slice186 ^ state.slice144;
		state.slice144 = state.slice42 & ~state.slice144;
		state.slice168 = state.slice26 & ~state.slice180;
		state.slice168 = state.slice181 ^ state.slice168;
		state.slice138 = state.slice168 ^ state.slice138;
		state.slice148 = state.slice168 ^ state.slice148;
		state.slice148 = state.slice148 & ~state.slice124;
		state.slice168 = state.slice26 & ~state.slice4;
		state.slice168 = state.slice181 ^ state.slice168;
		state.slice168 = state.slice42 & state.slice168;
		state.slice127 = state.slice26 & state.slice181;
		state.slice127 = state.slice181 ^ state.slice127;
		state.slice174 = state.slice26 & ~state.slice181;
		state.slice174 = state.slice50 ^ state.slice174;
		state.slice64 = state.slice174 ^ state.slice64;
		state.slice64 = state.slice64 & ~state.slice124;
		state.slice68 = state.slice26 & ~state.slice68;
		state.slice68 = state.slice68 & ~state.slice42;
		state.slice68 = state.slice124 | state.slice68;
		state.slice68 = state.slice138 ^ state.slice68;
		state.slice138 = state.slice26 & state.slice50;
		state.slice138 = state.slice186 ^ state.slice138;
		state.slice138 = state.slice42 & ~state.slice138;
		state.slice174 = state.slice26 & state.slice4;
		state.slice174 = state.slice42 & ~state.slice174;
		state.slice174 = state.slice71 ^ state.slice174;
		state.slice174 = state.slice174 & ~state.slice124;
		// slice177 = slice4 ^ (slice26 & ~slice181), where slice181 is slice4 & ~slice50; it is
		// the last term added to slice1.
		state.slice177 = state.slice26 & ~state.slice181;
		state.slice177 = state.slice4 ^ state.slice177;
		// slice1 now holds (slice42 & ~slice180) ^ slice177 and is added into slice74, which has
		// held slice124 | (slice50 ^ (slice42 & ~slice186)) since slice42 was updated.
		state.slice1 = state.slice177 ^ state.slice1;
		state.slice74 = state.slice1 ^ state.slice74;
	}
}
