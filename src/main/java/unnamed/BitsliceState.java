/*
 * Holds plain mutable state and nothing else: every field is a package-private long, with no
 * methods or constructor, so any class in this package reads and writes these registers directly.
 * Values stay on an instance between calls, so code that shares one instance sees what earlier
 * steps left there.
 */
package unnamed;

/**
 * The shared registers of the Bitslice transforms: one 64-bit word per name they read or write,
 * each bit position being one independent lane.
 */
final class BitsliceState {
    /**
     * No initializer sets any field, so each starts at zero, the Java default for a long, whenever
     * an instance is created.
     */
    long A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, R, T, U, V, W, X, Y, Z, a, aA, aB, aC, aD;
    long aE, aH, aI, aJ, aK, aL, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac;
    long ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay;
    long az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV;
    long bW, bX, bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bo, bp, bq, br, bs, bt;
    long bu, bv, bw, bx, by, bz, c, cb, cc, cd, ce, cf, cg, ch, ci, d, e, f, g, h, i, j, k, l, m;
    /**
     * The numbered words run from slice0 to slice188, 189 in all. They are separate fields rather
     * than an array, so code must name each one and cannot reach them by index in a loop.
     */
    long n, o, p, q, r, s, slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8;
    long slice9, slice10, slice11, slice12, slice13, slice14, slice15, slice16, slice17, slice18;
    long slice19, slice20, slice21, slice22, slice23, slice24, slice25, slice26, slice27, slice28;
    long slice29, slice30, slice31, slice32, slice33, slice34, slice35, slice36, slice37, slice38;
    long slice39, slice40, slice41, slice42, slice43, slice44, slice45, slice46, slice47, slice48;
    long slice49, slice50, slice51, slice52, slice53, slice54, slice55, slice56, slice57, slice58;
    long slice59, slice60, slice61, slice62, slice63, slice64, slice65, slice66, slice67, slice68;
    long slice69, slice70, slice71, slice72, slice73, slice74, slice75, slice76, slice77, slice78;
    long slice79, slice80, slice81, slice82, slice83, slice84, slice85, slice86, slice87, slice88;
    long slice89, slice90, slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98;
    long slice99, slice100, slice101, slice102, slice103, slice104, slice105, slice106, slice107;
    long slice108, slice109, slice110, slice111, slice112, slice113, slice114, slice115, slice116;
    long slice117, slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125;
    long slice126, slice127, slice128, slice129, slice130, slice131, slice132, slice133, slice134;
    long slice135, slice136, slice137, slice138, slice139, slice140, slice141, slice142, slice143;
    long slice144, slice145, slice146, slice147, slice148, slice149, slice150, slice151, slice152;
    long slice153, slice154, slice155, slice156, slice157, slice158, slice159, slice160, slice161;
    long slice162, slice163, slice164, slice165, slice166, slice167, slice168, slice169, slice170;
    long slice171, slice172, slice173, slice174, slice175, slice176, slice177, slice178, slice179;
    long slice180, slice181, slice182, slice183, slice184, slice185, slice186, slice187, slice188;
    /**
     * The fields have no volatile modifier and no locking. An instance used from several threads
     * needs synchronizing by its callers, because Java does not promise atomic writes to a plain
     * long.
     */
    long t, u, w, x, z;
}
