// Stand-in for Minecraft's HumanoidModel: head, body, limbs and their poses.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> {
    public enum ArmPose { EMPTY, ITEM, BOW_AND_ARROW }
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_; // head, hat, body, rightArm, leftArm, rightLeg, leftLeg
    public ArmPose f_102815_ = ArmPose.EMPTY, f_102816_ = ArmPose.EMPTY; // leftArmPose, rightArmPose
    public boolean f_102817_; // crouching

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.child("head"); f_102809_ = root.child("hat"); f_102810_ = root.child("body"); f_102811_ = root.child("right_arm");
        f_102812_ = root.child("left_arm"); f_102813_ = root.child("right_leg"); f_102814_ = root.child("left_leg");
    }
    public List<ModelPart> parts() { return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_); }
    public void m_6973_(T e, float walk, float amount, float age, float yaw, float pitch) { // setupAnim
        parts().forEach(ModelPart::reset);
        ModelPart head = f_102808_, ra = f_102811_, la = f_102812_, body = f_102810_, rl = f_102813_, ll = f_102814_;
        float swing = (float) Math.cos(walk * .66f) * amount;
        head.f_104204_ = yaw / 57.3f; head.f_104203_ = pitch / 57.3f;
        ra.f_104203_ = ll.f_104203_ = -swing; la.f_104203_ = rl.f_104203_ = swing;
        if (f_102816_ == ArmPose.BOW_AND_ARROW || f_102815_ == ArmPose.BOW_AND_ARROW) {
            ra.f_104204_ = head.f_104204_ - .1f; la.f_104204_ = head.f_104204_ + .5f; ra.f_104203_ = la.f_104203_ = head.f_104203_ - 1.57f;
        }
        if (f_102817_) {
            body.f_104203_ = .5f; ra.f_104203_ += .4f; la.f_104203_ += .4f; rl.f_104202_ = ll.f_104202_ = 4; rl.f_104201_ = ll.f_104201_ = 12.2f;
            head.f_104201_ = 4.2f; body.f_104201_ = 3.2f; ra.f_104201_ = la.f_104201_ = 5.2f;
        }
        f_102809_.m_104315_(head);
    }
    public void copyPose(HumanoidModel<?> to) { for (int i = 0; i < 7; i++) to.parts().get(i).m_104315_(parts().get(i)); }
    public void render(com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.MultiBufferSource out, com.mojang.blaze3d.platform.NativeImage tex, int rgb) {
        for (ModelPart p : parts()) p.render(pose, out, tex, rgb);
    }
}
