package br.com.mivovia.componentes.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.junit.Test;

public class ReflectionTest {

	@Entity
	public static class PorCampo {
		@Id
		private Integer codigo = 5;

		// Differs from the field, so the test sees that the getter was called.
		public Integer getCodigo() {
			return codigo + 100;
		}
	}

	public static class Filha extends PorCampo {
	}

	public static class PorMetodo {
		@Id
		private Integer campo = 1;

		public Integer getCampo() {
			return campo;
		}

		@Id
		public String getChave() {
			return "chave";
		}
	}

	public static class SemId {
	}

	@Test
	public void idFieldIsReadThroughItsGetter() throws Exception {
		assertEquals(105, new Reflection(PorCampo.class).getPropertyAnnotatedWith(Id.class, new PorCampo()));
	}

	@Test
	public void idMethodWinsOverIdField() throws Exception {
		assertEquals("chave", new Reflection(PorMetodo.class).getPropertyAnnotatedWith(Id.class, new PorMetodo()));
	}

	@Test
	public void idAndEntityAreFoundThroughSuperclass() throws Exception {
		Reflection reflection = new Reflection(Filha.class);
		assertEquals(105, reflection.getPropertyAnnotatedWith(Id.class, new Filha()));
		assertTrue(reflection.isAnnotationPresent(Entity.class));
		assertFalse(new Reflection(SemId.class).isAnnotationPresent(Entity.class));
	}

	@Test(expected = ReflectiveOperationException.class)
	public void withoutIdThrows() throws Exception {
		new Reflection(SemId.class).getPropertyAnnotatedWith(Id.class, new SemId());
	}
}
