package unnamed

/*
 * Kept as a comment, so not compiled. Members the decompiler merged into ConnectionHelper from
 * library classes it had renamed (Kotlin reflection's Java type enhancement, Glide's GIF encoder,
 * a media sampler, nested-scroll and load listeners). Their obfuscated types (sx2, f6, yx4, np4, te5, jj5, xu1,
 * lq3, zw4, n2, vn5, ...) exist nowhere in the tree and nothing calls these members.
 */

/*
class ConnectionHelperLibraryParts {
    constructor(param: f6) {
        variant = 24
    }

    override fun flush() {
        // The outer lock d keeps yx4.H() from running for two callers at once. The inner lock e
        // guards the reads and writes of f and g.
        synchronized(yx4.d) {
            val lock = yx4.e
            synchronized(lock) {
                if (yx4.f) {
                    return
                }
            }
            // 只记录一次：首次调用时保存 yx4.H() 的结果。
            val time = yx4.H()
            synchronized(lock) {
                SystemClock.elapsedRealtime()
                yx4.g = time
                yx4.f = true
            }
        }
    }

    override fun onReset() {}
    override fun onDestroy() {}
    override fun C(map: np4) {}
    override fun getDuration(): Long = 0L

    override fun A(id: Int, type: Int): te5 = zx0()

    override fun onProgress(progress: Int, data: Any?) {}
    override fun onResourceReady(resource: Any?) {}
    override fun u() {}

    override fun onScrollProgress(
        deviceId: Int,
        source: Int,
        axis: Int,
        delta: Int
    ) {
    }

    override fun onScrollLimit(
        deviceId: Int,
        source: Int,
        axis: Int,
        isStart: Boolean
    ) {
    }

    override fun d(first: jj5, second: jj5): Boolean =
        first == second

    override fun f(configuration: xu1): i85 {
        return vs1((configuration.b as Context), (configuration.c as String?), (configuration.d as ga))
    }

    override fun s(options: lq3): Int {
        return 1
    }

    override fun m(data: Any?, file: File, options: lq3): Boolean {
        val drawable = (data as wf4).get() as uw1
        return try {
            vt.e((drawable.a.b as ax1).a.d.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // A warning is logged only when the GifEncoder tag is loggable at level 5 (WARN).
            // Failure is reported as false, not thrown.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

        @JvmStatic
        fun enhanceType(
            type: zw4,
            qualifiers: n2,
            index: Int,
            position: Int,
            isRaw: Boolean,
            rawArguments: Boolean
        ): vn5? {
            // When rawArguments and isRaw are both true, arguments are left as they are and each
            // one adds 0 to argumentIndex.
            val enhanceArguments = !(rawArguments && isRaw)
            // Position 3 is the plain-type path from enhanceTypeArgument. A type there with no
            // arguments is returned unenhanced and takes exactly one qualifier slot.
            if (position == 3 && type.m0().isEmpty()) {
                return vn5(null, 1, false)
            }
            val classifier = type.o0().a() ?: return vn5(null, 1, false)

            val typeQualifiers = qualifiers.a(index) as pg2

            val enhancedClassifier: g30? = if (position != 3 && classifier is gd3) {
                // A READ_ONLY qualifier is applied only to a lower bound (position 1) and MUTABLE
                // only to an upper bound (position 2). Every other combination leaves the
                // classifier alone.
                if (typeQualifiers.b == hg3.READ_ONLY && position == 1 &&
                    kg2.j.containsKey(gr0.g(classifier))
                ) {
                    val mutable = kg2.j[gr0.g(classifier)] as mp1?
                    if (mutable == null) {
                        mk5.u(classifier, "Given class ", " is not a mutable collection")
                        // A key present in kg2.j with a null value ends the whole enhancement with
                        // null. Callers apply !! to this result.
                        return null
                    }
                    ir0.e(classifier).i(mutable)
                } else if (typeQualifiers.b == hg3.MUTABLE && position == 2 &&
                    kg2.k.containsKey(gr0.g(classifier))
                ) {
                    ee6.i(classifier)
                } else null
            } else null

            // Nullability qualifiers are ignored at position 3.
            val nullable: Boolean? = if (position != 3) {
                when (typeQualifiers.a) {
                    sm3.NULLABLE -> true
                    sm3.NOT_NULL -> false
                    else -> null
                }
            } else null

            val typeConstructor: jj5 = enhancedClassifier?.p() ?: type.o0()

            // Qualifier slots are numbered depth-first. This type owns slot index, and each
            // argument's subtree follows it. For example, at index 5 with two plain arguments of
            // one slot each, argumentIndex ends at 8, so subtreeSize is 3.
            var argumentIndex = index + 1
            val enhancedArguments = type.m0().zip(typeConstructor.parameters) { argument, parameter ->
                val argumentResult = if (!enhanceArguments) {
                    ga(4, 0, null)
                } else if (!argument.c()) {
                    enhanceTypeArgument(argument.b().r0(), qualifiers, argumentIndex, rawArguments)!!
                } else if ((qualifiers.a(argumentIndex) as pg2).a == sm3.FORCE_FLEXIBILITY) {
                    val unwrapped = argument.b().r0()
                    ga(
                        4,
                        1,
                        z76.D(
                            el5.v(unwrapped).v0(false),
                            el5.N(unwrapped).v0(true)
                        )
                    )
                } else {
                    ga(4, 1, null)
                }

                argumentIndex += argumentResult.b

                val enhancedArgumentType = argumentResult.c as uo2?
                if (enhancedArgumentType != null) {
                    fs3.m(enhancedArgumentType, argument.a(), parameter)
                } else if (enhancedClassifier != null && !argument.c()) {
                    fs3.m(argument.b(), argument.a(), parameter)
                } else if (enhancedClassifier != null) {
                    pk5.k(parameter)
                } else {
                    null
                }
            }

            val subtreeSize = argumentIndex - index
            // Even when nothing changed, the subtree size is still returned, so the caller can
            // skip over this type's slots.
            if (enhancedClassifier == null && nullable == null && enhancedArguments.all { it == null }) {
                return vn5(null, subtreeSize, false)
            }

            val annotations = listOfNotNull<dc>(
                type.annotations,
                if (enhancedClassifier == null) null else sj5.b,
                if (nullable == null) null else sj5.a
            )
            if (annotations.isEmpty()) {
                throw IllegalStateException("At least one Annotations object expected")
            }
            val attributes = yx4.g0(
                if (annotations.size != 1) ec(annotations.toList(), 1) else annotations.single()
            )

            val arguments = enhancedArguments.zip(type.m0()) { enhanced, original ->
                enhanced ?: original
            }

            val enhancedType = z76.z0(attributes, typeConstructor, arguments, nullable ?: type.p0())
            // The flag is true only when this level set a nullability and typeQualifiers.d is set.
            val result = if (typeQualifiers.c) ol3(enhancedType) else enhancedType
            return vn5(
                result,
                subtreeSize,
                nullable != null && typeQualifiers.d
            )
        }

        @JvmStatic
        fun enhanceTypeArgument(
            type: rm5,
            qualifiers: n2,
            index: Int,
            rawArguments: Boolean
        ): ga? {
            // This case takes exactly one slot and produces no enhanced type.
            if (vh0.x(type)) {
                return ga(4, 1, null)
            }
            if (type is qk1) {
                val isRaw = type is p74
                val upperBound = type.c
                val lowerBound = type.b
                // Both bounds read the same qualifier slot. Only the lower bound's subtree size is
                // reported.
                val lowerResult = enhanceType(lowerBound, qualifiers, index, 1, isRaw, rawArguments)!!
                val upperResult = enhanceType(type.c, qualifiers, index, 2, isRaw, rawArguments)!!
                val enhancedUpper = upperResult.c as zw4?
                val enhancedLower = lowerResult.c as zw4?
                var result: rm5? = null
                if (enhancedLower != null || enhancedUpper != null) {
                    // When neither bound raised its flag, the enhanced bounds simply replace the
                    // originals.
                    if (!lowerResult.b && !upperResult.b) {
                        result = if (isRaw) {
                            p74(enhancedLower ?: lowerBound, enhancedUpper ?: upperBound)
                        } else {
                            z76.D(enhancedLower ?: lowerBound, enhancedUpper ?: upperBound)
                        }
                    } else {
                        val enhanced: rm5 = if (enhancedUpper != null) {
                            z76.D(enhancedLower ?: enhancedUpper, enhancedUpper)
                        } else {
                            // This line is reached only when enhancedUpper is null, and the check
                            // above ensures that at least one bound is non-null.
                            enhancedLower!!
                        }
                        result = ak5.V(type, enhanced)
                    }
                }
                return ga(4, lowerResult.a, result)
            }

            if (type is zw4) {
                val enhanced = enhanceType(type, qualifiers, index, 3, false, rawArguments)!!
                val enhancedType = enhanced.c as zw4?
                val result = if (enhanced.b) ak5.V(type, enhancedType) else enhancedType
                return ga(4, enhanced.a, result)
            }

            // Any other type kind produces null. Callers apply !! to the result, so it surfaces as
            // an exception there.
            jo2.a()
            return null
        }
}
*/
