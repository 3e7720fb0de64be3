/*
 * Builds at runtime a subclass of a target class that carries a mixin's own fields and methods, so
 * tests can call its private handlers on a real instance. create picks a public target constructor
 * by argument count and weaves once per mixin and target pair, caching the result. It then
 * instantiates the class through a generated constructor that only forwards to super. weave drops
 * the mixin's constructors and @Shadow members, so code that used them reaches the target's
 * inherited members once the class is renamed.
 */
package ovh.corail.tombstone.mixin;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Plays the Mixin weaver for the tests: a subclass of the target that carries the mixin's members
 * (constructors and @Shadow members left to the target), built with the target's constructor.
 */
final class Woven {
	private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
	/**
	 * The key concatenates the two class names. The map is not synchronized.
	 */
	private static final Map<String, Class<?>> WOVEN = new HashMap<>();

	private Woven() {
	}

	static <T> T create(Class<?> mixin, Class<T> target, Object... args) throws ReflectiveOperationException {
		// The first public constructor with as many parameters as args is used, and none matching
		// throws NoSuchElementException.
		final Constructor<?> constructor = Arrays.stream(target.getConstructors()).filter(c -> c.getParameterCount() == args.length).findFirst().orElseThrow();
		// A failure inside weave surfaces here as an IllegalStateException.
		final Class<?> woven = WOVEN.computeIfAbsent(mixin.getName() + target.getName(), key -> weave(mixin, target, Type.getConstructorDescriptor(constructor), args.length));
		return target.cast(woven.getConstructor(constructor.getParameterTypes()).newInstance(args));
	}

	private static Class<?> weave(Class<?> mixin, Class<?> target, String descriptor, int argCount) {
		try {
			final ClassNode node = new ClassNode();
			new ClassReader(Objects.requireNonNull(mixin.getResourceAsStream(mixin.getSimpleName() + ".class")).readAllBytes()).accept(node, 0);
			node.superName = Type.getInternalName(target);
			// The ABSTRACT flag is cleared so the woven class can be instantiated.
			node.access &= ~Opcodes.ACC_ABSTRACT;
			// Dropping @Shadow members leaves the target's inherited versions. References to them
			// that named the mixin as owner are renamed to the subclass below, and the JVM
			// resolves them up to the target.
			node.methods.removeIf(m -> m.name.equals("<init>") || shadowed(m.visibleAnnotations));
			node.fields.removeIf(f -> shadowed(f.visibleAnnotations));
			final MethodVisitor init = node.visitMethod(Opcodes.ACC_PUBLIC, "<init>", descriptor, null, null);
			// This loads "this" and then each argument with ALOAD, one slot apiece, so the chosen
			// constructor must take only object-typed parameters.
			for (int i = 0; i <= argCount; i++) {
				init.visitVarInsn(Opcodes.ALOAD, i);
			}
			init.visitMethodInsn(Opcodes.INVOKESPECIAL, node.superName, "<init>", descriptor, false);
			init.visitInsn(Opcodes.RETURN);
			// Both the maximum stack and the local count are "this" plus the arguments. For two
			// arguments that is 3.
			init.visitMaxs(argCount + 1, argCount + 1);
			// No frame computation is needed: the read kept the mixin's frames, and the added
			// constructor has no branches.
			final ClassWriter writer = new ClassWriter(0);
			// Example: mixin "…/MobMixin" woven onto Mob becomes "…/MobMixin$Mob", and every
			// reference to the old name follows.
			node.accept(new ClassRemapper(writer, new SimpleRemapper(node.name, node.name + "$" + target.getSimpleName())));
			return MethodHandles.lookup().defineClass(writer.toByteArray());
		} catch (IOException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean shadowed(java.util.List<AnnotationNode> annotations) {
		// Members with no visible annotations have a null list, which counts as not shadowed.
		return annotations != null && annotations.stream().anyMatch(a -> a.desc.equals(SHADOW));
	}

	/** Calls the mixin's handler (private) on the woven instance, as the woven target would. */
	static Object call(Object instance, String handler, Object... args) throws ReflectiveOperationException {
		// The search starts at the woven class, so the mixin's copy of the handler is found before
		// any same-named method higher up.
		for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			for (Method method : clazz.getDeclaredMethods()) {
				if (method.getName().equals(handler)) {
					method.setAccessible(true);
					return method.invoke(instance, args);
				}
			}
		}
		throw new NoSuchMethodException(handler);
	}
}
