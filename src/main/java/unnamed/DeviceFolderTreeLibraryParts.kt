package unnamed

/*
 * Kept as a comment, so not compiled. Members the decompiler merged into DeviceFolderTree from library classes it
 * had renamed: Kotlin reflection's descriptor helpers (read-only collection mapping, incomplete
 * hierarchy and visibility errors, member-scope classifiers) and an HTTP client call with
 * timeouts. Their types (ClassDescriptor, ClassIds, ReadOnlyMappings, TypeSubstitutionHelper,
 * DescriptorMapper, TypeHandler, FoldingState, HttpClient, Deadline, ...) exist nowhere in the
 * tree; the only caller of runWithTimeout passes null for every argument.
 */

/*
class DeviceFolderTreeLibraryParts {
        val typeHandlerOne: TypeHandler = TypeHandler(1)
        val typeHandlerTwo: TypeHandler = TypeHandler(2)

        val packageViewDescriptorFactory=FoldingState("PackageViewDescriptorFactory",4,false)

        fun toReadOnlyClass(descriptor: ClassDescriptor): ClassDescriptor? {
            val classId =ClassIds.classIdOf(descriptor)
            val readOnlyTypeFuName = ReadOnlyMappings.readOnly[classId]
            val readOnlyTypeName2 = readOnlyTypeFuName as AnnotationType?
            if (readOnlyTypeName2 == null) {
                ErrorReporter2.report(
                    descriptor,
                    "Given class ", " is not a read-only collection"
                )
                return null
            }
            val substitutor = TypeSubstitutionHelper.substitutionFor(descriptor)
            return substitutor.mapType(readOnlyTypeName2)
        }

    override fun throwIncompleteHierarchy(it: ClassDescriptor, unresolved: ArrayList<*>) : Nothing {
        throw IllegalStateException("Incomplete hierarchy for class ${it.name}, unresolved classes $unresolved")
    }


    override fun throwCannotInferVisibility(descr: MutableScope) : Nothing {
        error("Cannot infer visibility for $descr")
    }


    override fun iterate(input: Any): Iterable<Any?> =
        (input as ClassDescriptor).memberScope().items.asSequence()
            .map(DescriptorMapper.classifierOf)
            .filterNot(DescriptorPredicate(22))
            .asIterable()


    suspend fun runWithTimeout(context: Context, deadline: Deadline, block: suspend (HttpClient) -> Any?): ClientResult {
        val client = HttpClientBuilder().apply {
            HttpClientConfig.configure(this)
            // Both the client timeout and the call timeout are 20 s.
            timeout(20, TimeUnit.SECONDS)
            callTimeout = TimeUtils.convert(20, TimeUnit.SECONDS)
        }
        val httpClient = HttpClient(client)
        return ClientResult(block(httpClient))
    }
}
*/
