/*
 * Rewrites a mixin's bytecode with ASM into a new public class named after the mixin plus "$Host".
 * In it, every method except constructors and static initialisers becomes public static, and each
 * former instance method takes the target type as its first parameter. call gets that class from
 * host, which builds it once per mixin under a lock and caches it, then invokes a method with the
 * given name reflectively. Inside the copied bodies, calls to methods the mixin declares go to the
 * host's statics, and other calls owned by the mixin go to the target class, so inherited members
 * resolve on the real object.
 */
package ovh.corail.tombstone.mixin;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Plays the woven host, which the stand-ins don't weave: a copy of a mixin whose handlers are
 * static and take first the object that "this" stands for, so that a test calls a handler as the
 * target's injection point would.
 */
final class MixinHost {
	/**
	 * Keyed by the mixin class alone, so a mixin is rewritten against the self type of its first
	 * call, and later calls reuse that host whatever self they pass.
	 */
	private static final Map<Class<?>, Class<?>> HOSTS = new HashMap<>();

	private MixinHost() {
	}

	/**
	 * args must already be in the host's order, the self object first. The first public method
	 * with a matching name is taken, so overloads are not told apart.
	 */
	static void call(Class<?> mixin, Class<?> self, String handler, Object... args) throws Throwable {
		for (Method method : host(mixin, self).getMethods()) {
			if (method.getName().equals(handler)) {
				try {
					method.invoke(null, args);
					return;
				} catch (InvocationTargetException e) {
					// Unwrapping lets a test see the handler's own exception rather than the
					// reflection wrapper.
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(handler);
	}

	/**
	 * synchronized because HOSTS is a plain HashMap shared by every caller.
	 */
	private static synchronized Class<?> host(Class<?> mixin, Class<?> self) throws Exception {
		if (HOSTS.containsKey(mixin)) {
			return HOSTS.get(mixin);
		}
		// Internal names use slashes, so a mixin "ovh/corail/tombstone/mixin/MobMixin" yields the
		// host "ovh/corail/tombstone/mixin/MobMixin$Host".
		final String from = Type.getInternalName(mixin), to = Type.getInternalName(self), name = from + "$Host";
		// Frames are recomputed because the read skips them and the rewritten descriptors change
		// the local types.
		final ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		new ClassReader(mixin.getResourceAsStream(mixin.getSimpleName() + ".class")).accept(new ClassVisitor(Opcodes.ASM9, writer) {
			@Override
			public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
				// The host drops the mixin's superclass, interfaces and generic signature, so it
				// only extends Object.
				super.visit(version, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, name, null, "java/lang/Object", null);
			}

			@Override
			public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
				// Returning null drops "<init>" and "<clinit>". The self parameter takes slot 0,
				// where "this" used to be, so the copied ALOAD 0 instructions now load the target
				// object.
				return method.startsWith("<") ? null : new MethodVisitor(Opcodes.ASM9, super.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, method, (access & Opcodes.ACC_STATIC) != 0 ? desc : withSelf(desc), null, exceptions)) {
					// the mixin's own methods are the host's statics, the rest of "this" is the target's
					@Override
					public void visitMethodInsn(int opcode, String owner, String called, String calledDesc, boolean itf) {
						if (owner.equals(from) && declares(called)) {
							// An instance call already has its receiver on the stack, and that
							// receiver becomes the new leading self argument of the static call.
							super.visitMethodInsn(Opcodes.INVOKESTATIC, name, called, opcode == Opcodes.INVOKESTATIC ? calledDesc : withSelf(calledDesc), false);
						} else {
							// Mixin-owned methods the mixin doesn't declare, such as shadowed
							// ones, are looked up on the target class instead.
							super.visitMethodInsn(opcode, owner.equals(from) ? to : owner, called, calledDesc, itf);
						}
					}

					@Override
					public void visitInvokeDynamicInsn(String called, String calledDesc, Handle bootstrap, Object... args) {
						for (int i = 0; i < args.length; i++) {
							// Lambda and method-reference handles into the mixin are retargeted
							// the same way as direct calls.
							if (args[i] instanceof Handle handle && handle.getOwner().equals(from)) {
								args[i] = new Handle(Opcodes.H_INVOKESTATIC, name, handle.getName(), handle.getTag() == Opcodes.H_INVOKESTATIC ? handle.getDesc() : withSelf(handle.getDesc()), false);
							}
						}
						// Captured "this" values are now of the target type, so the call-site
						// descriptor must name the target instead of the mixin.
						super.visitInvokeDynamicInsn(called, calledDesc.replace("L" + from + ";", "L" + to + ";"), bootstrap, args);
					}
				};
			}

			private String withSelf(String desc) {
				// Example: "(I)V" with target Mob becomes "(Lnet/minecraft/world/entity/Mob;I)V".
				return "(L" + to + ";" + desc.substring(1);
			}

			private boolean declares(String method) {
				// getDeclaredMethods includes private methods, and the match is by name only.
				for (Method declared : mixin.getDeclaredMethods()) {
					if (declared.getName().equals(method)) {
						return true;
					}
				}
				return false;
			}
		}, ClassReader.SKIP_FRAMES | ClassReader.SKIP_DEBUG);
		// Lookup.defineClass requires the new class to be in this lookup's package, which holds
		// because the host is named after a mixin in this package.
		final Class<?> host = MethodHandles.lookup().defineClass(writer.toByteArray());
		HOSTS.put(mixin, host);
		return host;
	}
}
