package shader

/** The renderers' other import of [opengl.ShaderCompiler]. */
typealias ShaderCompiler = opengl.ShaderCompiler
